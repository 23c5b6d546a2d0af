/*
 * Response listener that ignores every response and returns false from handleCode for every code.
 */
package com.melmetec.lemeng.net.tool;

import org.json.JSONObject;

/**
 * 无操作 网络连接数组接收者
 */
public final class NoOpResponseListener implements ResponseListener {
    @Override
    public final void onResponse(JSONObject json_data) {

    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }
}
