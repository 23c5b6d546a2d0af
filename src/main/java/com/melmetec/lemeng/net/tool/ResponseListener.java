/*
 * Callback contract for a JSON network response and a numeric status code.
 */
package com.melmetec.lemeng.net.tool;

import org.json.JSONObject;

/**
 * 网络连接数组接收者
 */
public interface ResponseListener {
    void onResponse(JSONObject json_data);

    boolean handleCode(int code);
}
