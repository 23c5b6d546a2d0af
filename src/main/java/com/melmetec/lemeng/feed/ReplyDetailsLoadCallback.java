/*
 * Stops the pull-to-refresh, then parses the whole response with Gson into a new Feeds that
 * replaces activity.feeds. It copies the thread id into the target id and timestamp, sets target
 * type 0 and calls renderThread. On malformed JSON it only logs, and activity.feeds keeps its old
 * value.
 */
package com.melmetec.lemeng.feed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

/**
 * 刷新当前帖子视图.
 * 
 */
final class ReplyDetailsLoadCallback implements ResponseListener {

	private ReplyDetailsActivity activity;

	ReplyDetailsLoadCallback(ReplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject obj) {
		// 停止刷新
		activity.refreshLayout.setRefreshComplete();
		try {
			// 解析响应
			final Gson gson = new Gson();
			activity.feeds = gson.fromJson(obj.toString(), Feeds.class);
			activity.feeds.setTarget_id(activity.feeds.getThread().getId());
			activity.feeds.setTimestamp(activity.feeds.getThread().getId());
			activity.feeds.setTarget_type(0);
			// 渲染界面
			activity.renderThread();
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean handleCode(int resultCode) {
		return false;
	}
}
