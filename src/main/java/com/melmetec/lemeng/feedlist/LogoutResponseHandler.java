/*
 * Logout response listener that only logs success; handleCode returns false for each code.
 */
package com.melmetec.lemeng.feedlist;

import android.util.Log;

import org.json.JSONObject;

import com.melmetec.lemeng.net.tool.ResponseListener;

final class LogoutResponseHandler implements ResponseListener {
    
    @Override
    public final void onResponse(JSONObject response) {
        Log.v("LemengApp", "logout success!");
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }

}
