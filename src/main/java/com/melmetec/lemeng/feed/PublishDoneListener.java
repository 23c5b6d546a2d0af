/*
 * Choice callback for after publishing: every choice finishes the publish activity, and choice 1
 * also opens the profile screen.
 */
package com.melmetec.lemeng.feed;

import android.content.Intent;

import com.melmetec.lemeng.mine.tool.ChoiceCallback;
import com.melmetec.lemeng.mine.ui.MineProfileActivity_;

final class PublishDoneListener implements ChoiceCallback  {
	private FeedPublishActivity activity;
	
	PublishDoneListener(FeedPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChoice(final int which) {
		// finish runs first; the activity object still serves as the context for startActivity
		// below.
		activity.finish();
		
		if (which == 1) {
			Intent intent = new Intent(this.activity,MineProfileActivity_.class);
			this.activity.startActivity(intent);
		}
	}
	
}
