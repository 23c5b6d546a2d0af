/*
 * After a successful delete, shows a toast and lowers the thread's post count by one without going
 * below zero. It then removes the deleted post from the activity's list and refreshes the post
 * adapter.
 */
package com.melmetec.lemeng.feed;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.FeedThread;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

/**
 * 删除回复回调.
 * 
 */
final class ReplyDeleteCallback implements ResponseListener {

	private ReplyDetailsActivity activity;

	ReplyDeleteCallback(ReplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject obj) {
		activity.showToast(R.string.feed_delete_success);
		// 回帖数-1
		FeedThread thread = activity.feeds.getThread();
		if (thread.getPosts() <= 1) {
			thread.setPosts(0);
		} else {
			thread.setPosts(thread.getPosts() - 1);
		}
		// 列表删除
		if (activity.selectedPosition > 0) {
			activity.posts.remove(activity.selectedPosition - 1);
		}
		// 刷新列表
		activity.postAdapter.notifyDataSetChanged();
	}

	@Override
	public final boolean handleCode(int resultCode) {
		return false;
	}
}
