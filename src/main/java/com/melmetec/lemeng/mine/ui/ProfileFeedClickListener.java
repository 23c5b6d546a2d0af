/*
 * Opens the thread of a tapped feed on ProfileActivity.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.model.Feeds;

final class ProfileFeedClickListener implements AdapterView.OnItemClickListener {
	private ProfileActivity activity;

	ProfileFeedClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		if (position > 0) {
			// List position p maps to item p - 1 of the wrapped adapter, so tapping position 3
			// reads item 2; a null item opens nothing.
			Feeds feeds = (Feeds) activity.feedAdapter.getAdapter().getItem(position - 1);
			if (feeds != null)
				activity.openThread(feeds.getThread().getId());
		}
	}
}
