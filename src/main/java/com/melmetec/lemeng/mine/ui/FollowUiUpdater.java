/*
 * Shows the empty text and image when followList is empty and hides them otherwise. It then stops
 * whichever refresh indicator is still running, the layout's or the list's.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

final class FollowUiUpdater implements Runnable {
	private MineFollowActivity activity;

	FollowUiUpdater(MineFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.followList.size() == 0) {
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.emptyImage.setVisibility(View.VISIBLE);
		} else {
			activity.emptyText.setVisibility(View.GONE);
			activity.emptyImage.setVisibility(View.GONE);
		}
		// Each stop call is made only while its indicator reports that it is refreshing.
		if (activity.refreshLayout.isRefreshing()) {
			activity.refreshLayout.setRefreshComplete();
		}
		if (activity.listView.isRefreshing()) {
			activity.listView.stopRefresh();
		}
	}
}
