/*
 * Shows the topic page's refresh spinner and then calls loadTopicPage with null, in that order,
 * each time the runnable runs.
 */
package com.melmetec.lemeng.feed;

/**
 * 触发刷新线程.
 * 
 */
final class TopicRefreshRunnable implements Runnable {

	private TopicActivity activity;

	TopicRefreshRunnable(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 一进入界面就下拉刷新
		activity.topicPage.getRefreshLayout().setRefreshing(true);
		// 显示加载数据
		activity.loadTopicPage(null);
	}
}
