/*
 * Handles a success-case response. Each element of the "list" array is decoded with Gson into a
 * SucceedArticle and appended, after the list is cleared unless more items are being loaded. It
 * then notifies the adapter and schedules the end of the refresh. On JSONException only the
 * indicators are stopped, and the adapter is not notified.
 */
package com.melmetec.lemeng.discover;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.SucceedArticle;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成功案例回调类
 * 
 */
final class SucceedArticleCallback implements ResponseListener {
    private SucceedArticleActivity activity;

    SucceedArticleCallback(SucceedArticleActivity successActivity) {
        this.activity = successActivity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        JSONArray articlesArray;
        try {
            articlesArray = jsonObject.getJSONArray("list");
            Gson articleGson = new Gson();
            // The list is cleared only after getJSONArray succeeds, so a response without "list"
            // leaves the current articles shown.
            if (!activity.loadingMore) {
                activity.articles.clear();
            }
            for (int i = 0; i < articlesArray.length(); i++) {
                // Each element is turned back into a JSON string and decoded separately by Gson.
                SucceedArticle article = articleGson.fromJson(articlesArray.get(i).toString(), SucceedArticle.class);
                activity.articles.add(article);
            }
            activity.adapter.notifyDataSetChanged();
            activity.stopRefreshIfActive();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.stopRefreshIfActive();
        }
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }
}
