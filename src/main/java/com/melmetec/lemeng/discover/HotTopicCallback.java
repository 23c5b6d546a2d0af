/*
 * Handles a hot-topic response. Each element of the "list" array is decoded with Gson into a Topic
 * and appended, after the list is cleared unless more items are being loaded. It then notifies the
 * adapter and schedules the end of the refresh. On JSONException it still notifies and stops the
 * indicators, so the screen does not stay refreshing.
 */
package com.melmetec.lemeng.discover;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Topic;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门话题回调类
 * 
 */
final class HotTopicCallback implements ResponseListener {
    private HotTopicActivity activity;

    HotTopicCallback(HotTopicActivity hotTopicActivity) {
        this.activity = hotTopicActivity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        JSONArray articlesArray;
        try {
            articlesArray = jsonObject.getJSONArray("list");
            Gson articleGson = new Gson();
            // The list is cleared only after getJSONArray succeeds, so a response without "list"
            // leaves the current topics on screen.
            if (!activity.loadingMore) {
                activity.topics.clear();
            }
            // Each element is turned back into a JSON string and decoded separately by Gson.
            for (int i = 0; i < articlesArray.length(); i++) {
                Topic hotTopic = articleGson.fromJson(articlesArray.get(i).toString(), Topic.class);
                activity.topics.add(hotTopic);
            }
            activity.adapter.notifyDataSetChanged();
            activity.stopRefreshIfActive();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.adapter.notifyDataSetChanged();
            activity.stopRefreshIfActive();
        }
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }
}
