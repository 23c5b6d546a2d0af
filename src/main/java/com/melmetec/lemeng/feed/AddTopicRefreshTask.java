/*
 * Runnable that turns on the activity's refresh spinner, then loads topics starting from the
 * activity's current offset.
 */
package com.melmetec.lemeng.feed;

final class AddTopicRefreshTask implements Runnable {
	private AddTopicActivity activity;

	AddTopicRefreshTask(AddTopicActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		activity.refreshLayout.setRefreshing(true);
		activity.loadTopics(activity.offset);
	}
}
