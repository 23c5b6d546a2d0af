/*
 * Commits the photo screen's edits: the activity's bitmaps, paths and count replace the shared
 * ImageSelection state, each name queued by DeletePhotoListener is deleted as a ".JPEG" file, and
 * the activity closes.
 */
package com.melmetec.lemeng.friends;

import android.view.View;

import com.melmetec.lemeng.friends.tool.ImageSelection;
import com.melmetec.lemeng.friends.tool.MediaFiles;

final class ConfirmClickListener implements View.OnClickListener {
	private PhotoActivity activity;

	ConfirmClickListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ImageSelection.bitmaps = activity.bitmaps;
		ImageSelection.paths = activity.imagePaths;
		ImageSelection.selectedCount = activity.imageCount;
		
		/* 删除多余照片 */
		for (int i = 0; i < activity.deletedNames.size(); i++) {
			MediaFiles.deleteFile(activity.deletedNames.get(i) + ".JPEG");
		}
		activity.finish();
	}
}
