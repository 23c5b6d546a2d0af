/*
 * Touch listener for the publish screen that hides the activity's panel on any touch and returns
 * false, so the touched view still handles the event itself.
 */
package com.melmetec.lemeng.feed;

import android.view.MotionEvent;
import android.view.View;

final class ContentTouchListener implements View.OnTouchListener {
	private FeedPublishActivity activity;
	
	ContentTouchListener(FeedPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		activity.hidePanel();
		return false;
	}
}
