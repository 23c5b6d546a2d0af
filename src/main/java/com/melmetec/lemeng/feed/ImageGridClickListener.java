/*
 * Click handler for the publish screen's image grid. It first hides the emoji panel if that is
 * showing. A tap on the cell after the selected images starts adding a photo; any other tap opens
 * PhotoActivity on the tapped image.
 */
package com.melmetec.lemeng.feed;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.melmetec.lemeng.friends.PhotoActivity;
import com.melmetec.lemeng.friends.tool.ImageSelection;

final class ImageGridClickListener implements AdapterView.OnItemClickListener {
	private FeedPublishActivity activity;
	
	ImageGridClickListener(FeedPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		if (!activity.emojiFragment.isHidden()) {
			activity.hidePanel();
		}
		// the cell after the last selected image adds a new one
		if (position == ImageSelection.bitmaps.size()) {
			// Hides the soft keyboard before adding a photo.
			activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			activity.addPhoto();
		} else {
			// Example: with 2 selected bitmaps, positions 0 and 1 open PhotoActivity with that
			// index under "ID", and position 2 adds a photo.
			Intent intent = new Intent(activity, PhotoActivity.class);
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}

	}
}
