/*
 * On an unfollow response, marks the fan at the tag's position as not followed ("0") and redraws
 * the list. It relies on fansList still holding that entry at that position.
 */
package com.melmetec.lemeng.mine.ui;

import org.json.JSONObject;

import com.melmetec.lemeng.net.tool.ResponseListener;

/**
 * 取消关注回调类
 */
final class UnfollowCallback implements ResponseListener {

    /**
     * 当前Activity实体
     */
    private MineFansActivity activity;

    /**
     * 存储修改状态对应列表项位置的对象
     */
    private final FansTag tag;

    /**
     * 构造方法
     */
    UnfollowCallback(MineFansActivity activity, FansTag tag) {
        this.activity = activity;
        this.tag = tag;
    }

    /**
     * 接口返回回调函数
     */
    @Override
    public final void onResponse(JSONObject response) {
        activity.fansList.get(tag.position).setIs_follow("0");
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * 接口错误状态码处理方法
     */
    @Override
    public final boolean handleCode(int statusCode) {
        // No status code is claimed as handled.
        boolean isHandled = false;
        return isHandled;
    }
}
