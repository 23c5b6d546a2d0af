/*
 * Scrolls ReplyDetailsActivity's reply list to the selected post, falling back to the last post,
 * and shifts the position past any header views.
 */
package com.melmetec.lemeng.feed;

import android.util.Log;

/**
 * 滚动到回复位置线程.
 * 
 */
final class ReplyListScrollRunnable implements Runnable {

	private ReplyDetailsActivity activity;

	ReplyListScrollRunnable(ReplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 滚动到选中的回帖位置，无效时滚动到最后一条回帖
		int pos = activity.selectedPosition;
		// Example: with 5 posts, a selectedPosition of 9 or -1 gives 4. One header view makes it
		// 5, which is placed the list's own height below the top.
		if (pos == -1 || pos > activity.posts.size() - 1) {
			pos = activity.posts.size() - 1;
		}
		// 加入header view的个数
		if (activity.replyListView.getHeaderViewsCount() > 0) {
			pos += activity.replyListView.getHeaderViewsCount();

		}
		Log.v("LemengApp", "pos:+" + pos + ",height:" + activity.replyListView.getHeight());
		activity.replyListView.setSelectionFromTop(pos, activity.replyListView.getHeight());
	}
}
