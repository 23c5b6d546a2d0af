/*
 * Forwards each view click to onClick on the FeedPublishActivity_ it was built with, passing the
 * clicked view unchanged.
 */
package com.melmetec.lemeng.feed;

import android.view.View;

/**
 * {@link FeedPublishActivity_}的onClick(View)重定向.
 * 
 */
final class FeedPublishClickListener2 implements View.OnClickListener {

	private FeedPublishActivity_ activity;

	FeedPublishClickListener2(FeedPublishActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onClick(view);
	}
}
