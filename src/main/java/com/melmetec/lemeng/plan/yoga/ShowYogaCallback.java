/*
 * Writes the whole response JSON to the error log under the tag "jungdayeo"; handleCode returns
 * false for every code.
 */
package com.melmetec.lemeng.plan.yoga;

import android.util.Log;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class ShowYogaCallback implements ResponseListener {
    @Override
    public final void onResponse(JSONObject response) {
        Log.e("jungdayeo", response.toString());
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }
}
