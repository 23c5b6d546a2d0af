/*
 * The constructor used decides where results go. With photoActivity set, images go into its
 * photoView. Otherwise they go to activity.onBitmapLoaded for the stored position.
 */
package com.melmetec.lemeng.message.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.common.ImageViewActivity;

import java.io.File;

/**
 * Receives the result of the download started by BigImageLoader for one image position, or by
 * ChatPhotoViewActivity_ for its photo.
 */
final class ImageDownloadCallback extends com.lidroid.xutils.http.a.c<File> {
	private final ImageViewActivity activity;
	private final int position;
	private ChatPhotoViewActivity photoActivity;
	
	ImageDownloadCallback(ImageViewActivity act, int pos){
		activity = act;
		position = pos;
	}

	ImageDownloadCallback(ChatPhotoViewActivity act){
		// Leaves activity null, which is why both methods test photoActivity before touching
		// activity.
		this(null, 0);
		photoActivity = act;
	}

	@Override
	public void a(com.lidroid.xutils.http.d<File> response) {
		Bitmap bitmap = BitmapFactory.decodeFile(response.a.getAbsolutePath());
		if (photoActivity != null) {
			photoActivity.photoView.setImageBitmap(bitmap);
			return;
		}
		activity.onBitmapLoaded(bitmap,  position);
		// RESULT_OK is set only on this path; b leaves the result unchanged.
		activity.setResult(Activity.RESULT_OK);
	}

	@Override
	public void b() {
		if (photoActivity != null) {
			photoActivity.photoView.setImageResource(R.drawable.chat_image_break);
			return;
		}
		// The break drawable is decoded into a bitmap so it passes through the same onBitmapLoaded
		// call as a real image.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.chat_image_break);
		activity.onBitmapLoaded(bitmap,  position);
	}

}
