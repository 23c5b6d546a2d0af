/*
 * Forwards each click it receives to the publish activity's onClick, so that method decides what
 * every registered view does; the listener keeps no state of its own.
 */
package com.melmetec.lemeng.feed;

import android.view.View;

final class FeedPublishClickListener implements View.OnClickListener {
	private FeedPublishActivity_ activity;

	FeedPublishClickListener(FeedPublishActivity_ a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.onClick(v);
	}
}
