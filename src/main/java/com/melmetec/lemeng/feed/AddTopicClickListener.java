/*
 * Forwards each view click to onSubmitClick on the AddTopicActivity_ it was built with, passing
 * the clicked view unchanged.
 */
package com.melmetec.lemeng.feed;

import android.view.View;

/**
 * {@link AddTopicActivity_}的onSubmitClick(View)重定向.
 * 
 */
final class AddTopicClickListener implements View.OnClickListener {

	private AddTopicActivity_ activity;

	AddTopicClickListener(AddTopicActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onSubmitClick(view);
	}
}
