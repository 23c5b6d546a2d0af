/*
 * Parses a topic page response into AddTopicActivity's shared lists. It first stops both refresh
 * indicators, then uses Gson to turn each element of the "list" array into a Topic, adding its
 * name to topicTitles and the Topic to topics. The adapter is notified whether parsing succeeds or
 * hits a JSONException, so topics added before a failure still show.
 */
package com.melmetec.lemeng.feed;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Topic;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载 topic.
 * 
 */
final class AddTopicLoadCallback implements ResponseListener {

	private AddTopicActivity activity;

	AddTopicLoadCallback(AddTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject obj) {
		// 解析话题列表
		JSONArray jsonArray_ = null;
		Topic top = null;
		// This comes before getJSONArray, so it runs even for a response without "list".
		activity.refreshLayout.setRefreshing(false);
		activity.listView.stopRefresh();
		try {
			jsonArray_ = obj.getJSONArray("list");
			final Gson gson = new Gson();
			for (int i = 0; i < jsonArray_.length(); i++) {
				top = gson.fromJson(jsonArray_.getJSONObject(i).toString(), Topic.class);
				activity.topicTitles.add(top.getName());
				activity.topics.add(top);
			}
			// An empty page while topics are already loaded means a later page came back empty, so
			// a no-more-data toast is shown. An empty first load shows no toast.
			if (jsonArray_.length() == 0 && activity.topics.size() > 0) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(activity, "没有跟多数据啦~");
			}
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e1) {
			e1.printStackTrace();
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final boolean handleCode(int resultCode) {
		return false;
	}
}
