package com.melmetec.lemeng.mine.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the loaded photo in the viewer once the image loader has it.
 */
final class PhotoLoadListener extends SimpleImageLoadingListener {
	private PhotoViewActivity activity;

	PhotoLoadListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			activity.photoView.setImageBitmap(loadedImage);
		}
	}
}
