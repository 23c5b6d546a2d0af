/*
 * Listener for the device push-id upload sent by RequestCallbackWrapper; it only logs a success,
 * and handleCode returns false for each code.
 */
package com.melmetec.lemeng.feedlist;

import android.util.Log;

import org.json.JSONObject;

import com.melmetec.lemeng.net.tool.ResponseListener;

final class PushIdUploadCallback implements ResponseListener {
    
    @Override
    public final void onResponse(JSONObject response) {
        Log.v("LemengApp", "upload baidu pushid success!");
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }

}
