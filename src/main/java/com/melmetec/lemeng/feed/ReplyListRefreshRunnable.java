/*
 * When run, ends both of ReplyListActivity's loading indicators, the refresh layout and the list
 * view.
 */
package com.melmetec.lemeng.feed;

/**
 * 刷新回复列表线程.
 * 
 */
final class ReplyListRefreshRunnable implements Runnable {

	private ReplyListActivity activity;

	ReplyListRefreshRunnable(ReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 关闭进度条
		activity.refreshLayout.setRefreshComplete();
		activity.listView.stopRefresh();
	}
}
