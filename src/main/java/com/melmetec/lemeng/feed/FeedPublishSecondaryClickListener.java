/*
 * Passes each click straight to FeedPublishActivity_.onClick with the clicked view, so all
 * handling of the click happens in that activity.
 */
package com.melmetec.lemeng.feed;

import android.view.View;

/**
 * {@link FeedPublishActivity_}的onClick(View)重定向.
 * 
 */
final class FeedPublishSecondaryClickListener implements View.OnClickListener {

	private FeedPublishActivity_ activity;

	FeedPublishSecondaryClickListener(FeedPublishActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onClick(view);
	}
}
