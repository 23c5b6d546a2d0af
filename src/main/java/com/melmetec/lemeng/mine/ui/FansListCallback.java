/*
 * Parses a fans list response into the activity's fansList and refreshes the list view. A normal
 * load replaces the list and a load-more appends to it. Whether parsing succeeds or fails, the
 * adapter is notified and the refresh is closed through finishRefreshDelayed.
 */
package com.melmetec.lemeng.mine.ui;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melmetec.lemeng.model.Fans;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝列表回调类
 */
final class FansListCallback implements ResponseListener {

    /**
     * 当前Activity实体
     */
    private MineFansActivity activity;

    /**
     * 构造方法
     */
    FansListCallback(MineFansActivity activity) {
        this.activity = activity;
    }

    /**
     * 接口返回回调函数
     */
    @Override
    public final void onResponse(JSONObject response) {
        try {
            JSONArray fansArray = response.getJSONArray("fans");
            Gson gson = new Gson();
            // With loadingMore set, the page is appended: 10 entries plus a page of 3 gives 13.
            // Otherwise the old entries are cleared first.
            if (!activity.loadingMore) {
                activity.fansList.clear();
            }
            for (int i = 0; i < fansArray.length(); i++) {
                Fans fans = gson.fromJson(fansArray.get(i).toString(), Fans.class);
                activity.fansList.add(fans);
            }
            activity.adapter.notifyDataSetChanged();
            activity.finishRefreshDelayed();
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
            activity.adapter.notifyDataSetChanged();
            activity.finishRefreshDelayed();
        }
    }

    /**
     * 接口错误状态码处理方法
     */
    @Override
    public final boolean handleCode(int statusCode) {
        // Every status code is reported as not handled.
        boolean isHandled = false;
        return isHandled;
    }
}
