/*
 * Wraps ReplyDetailsActivity.loadThreadDetail in a Runnable, so reloading the thread can be posted
 * or run later.
 */
package com.melmetec.lemeng.feed;

/**
 * 加载当前帖子详情线程.
 * 
 */
final class ReplyDetailsRefreshRunnable implements Runnable {

	private ReplyDetailsActivity activity;

	ReplyDetailsRefreshRunnable(ReplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 加载当前帖子
		activity.loadThreadDetail();
	}
}
