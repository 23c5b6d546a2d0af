/*
 * Turns a topic page response into a Topic and a list of Feeds and hands both to the activity's
 * topicPage. The "topic" object and the "list" array are parsed in separate try blocks. A missing
 * topic leaves the key null while posts still load, and a bad list stops at the failing element
 * but keeps the earlier ones. The last post's thread id becomes the activity's paging offset.
 */
package com.melmetec.lemeng.feed;

import android.util.Log;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.model.Topic;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载话题及其帖子回调.
 * 
 */
final class TopicLoadCallback implements ResponseListener {

	private TopicActivity activity;
	private final String keyword;

	TopicLoadCallback(TopicActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public final void onResponse(JSONObject obj) {
		Log.d(activity.TAG, "onSuccess");

		// 解析JSON
		final Gson gson = new Gson();
		Topic key = null;
		try {
			JSONObject mapTopic = obj.getJSONObject("topic");
			if (mapTopic != null) {
				key = gson.fromJson(mapTopic.toString(), Topic.class);
			}
		} catch (JSONException e) {
		}
		final List<Feeds> feedsList = new ArrayList<Feeds>();
		try {
			JSONArray jsonArray = obj.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				Feeds fe = gson.fromJson(jsonArray.get(i).toString(), Feeds.class);
				// Each post's target id is taken from its thread id, the same value that becomes
				// the offset for the last post.
				fe.setTarget_id(fe.getThread().getId());
				feedsList.add(fe);
			}
			if (feedsList.size() > 0) {
				activity.offset = feedsList.get(feedsList.size() - 1).getThread().getId();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 渲染话题信息
		activity.topicPage.showTopic(key, feedsList, keyword == null || keyword.equals(""));
	}

	@Override
	public final boolean handleCode(int resultCode) {
		// 加载失败直接关闭进度条
		activity.topicPage.stopRefreshing();
		activity.hideLoading();
		return false;
	}
}
