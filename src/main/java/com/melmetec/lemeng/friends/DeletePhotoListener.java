/*
 * Removes the currently shown photo from PhotoActivity's lists and pager; deleting the last
 * remaining page instead clears the shared ImageSelection and closes the activity.
 */
package com.melmetec.lemeng.friends;

import android.view.View;

import com.melmetec.lemeng.friends.tool.ImageSelection;

final class DeletePhotoListener implements View.OnClickListener {
	private PhotoActivity activity;

	DeletePhotoListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.pageViews.size() == 1) { // 最后一张
			ImageSelection.bitmaps.clear();
			ImageSelection.paths.clear();
			ImageSelection.selectedCount = 0;
			activity.finish();
		} else {
			// Keeps the bare file name between the last '/' and the last '.', e.g.
			// "/dir/IMG1.JPEG" gives "IMG1", which ConfirmClickListener later deletes with ".JPEG"
			// appended.
			String path = activity.imagePaths.get(activity.currentPosition).substring(
					activity.imagePaths.get(activity.currentPosition).lastIndexOf("/") + 1,
					activity.imagePaths.get(activity.currentPosition).lastIndexOf("."));
			activity.bitmaps.remove(activity.currentPosition);
			activity.imagePaths.remove(activity.currentPosition);
			activity.deletedNames.add(path);
			activity.imageCount--;
			activity.pager.removeAllViews();
			activity.pageViews.remove(activity.currentPosition);
			activity.adapter.setItems(activity.pageViews);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
