/*
 * Brings the other-person screen up to date after a load. It shows the empty text and image only
 * while the users list is empty, and it stops the refresh layout and the follow list if either is
 * still refreshing. It changes views, so it has to run on the main thread.
 */
package com.melmetec.lemeng.plan;

import android.view.View;

final class PlanOtherPersonUpdater implements Runnable {
	
	private PlanOtherPersonActivity activity;

	PlanOtherPersonUpdater(PlanOtherPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.users.size() == 0) {
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.emptyImage.setVisibility(View.VISIBLE);
		} else {
			activity.emptyText.setVisibility(View.GONE);
			activity.emptyImage.setVisibility(View.GONE);
		}
		// Each indicator is checked before it is stopped, so running this when no refresh is in
		// progress changes nothing.
		if (activity.refreshLayout.isRefreshing()) {
			activity.refreshLayout.setRefreshComplete();
		}
		if (activity.followList.isRefreshing()) {
			activity.followList.stopRefresh();
		}
	}

}
