/*
 * Closes the photo viewer on any tap on the image by calling finish on the PhotoViewActivity it
 * was built with.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the photo closes the viewer.
 */
final class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener {
	private PhotoViewActivity activity;

	PhotoViewTapListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewTap(View view, float x, float y) {
		activity.finish();
	}
}
