/*
 * Closes the photo viewer activity it was built with whenever the attacher reports a tap on the
 * image, whatever the tap position.
 */
package com.melmetec.lemeng.message.ui;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 点击大图关闭查看页面
 */
final class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
	private ChatPhotoViewActivity activity;

	PhotoTapListener(ChatPhotoViewActivity act) {
		activity = act;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		activity.finish();
	}

}
