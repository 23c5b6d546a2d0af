/*
 * After a reply is posted, shows the success toast and reloads the whole thread with
 * loadThreadDetail. handleCode does nothing and returns false.
 */
package com.melmetec.lemeng.feed;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

/**
 * 发布回复回调.
 * 
 */
final class ReplyPostCallback implements ResponseListener {

	private ReplyDetailsActivity activity;

	ReplyPostCallback(ReplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject obj) {
		activity.showToast(R.string.feed_replay_success);
		// 刷新当前帖子
		activity.loadThreadDetail();
	}

	@Override
	public final boolean handleCode(int resultCode) {
		return false;
	}
}
