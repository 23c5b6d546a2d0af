/*
 * Shows one photo full screen in a zoomable PhotoView. A bitmap handed over through
 * setPendingBitmap appears at once, or the default image if there is none. An image at the
 * intent's "url" extra is then requested asynchronously. The back control closes the screen, taps
 * on the photo go to PhotoViewTapListener, and the menu key is swallowed.
 */
package com.melmetec.lemeng.mine.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.net.tool.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoView;

@EActivity(R.layout.activity_photo_detail)
public class PhotoViewActivity extends BaseActivity {

	/**
	 * Static, so it must be set before the activity starts, and it stays referenced after the
	 * activity closes.
	 */
	private static Bitmap pendingBitmap;

	public static void setPendingBitmap(Bitmap pending) {
		pendingBitmap = pending;
	}

	@ViewById
	PhotoView photoView;

	@AfterViews
	final void initViews() {
		if (pendingBitmap != null) {
			photoView.setImageBitmap(pendingBitmap);
		} else {
			photoView.setImageResource(R.drawable.image_default);
		}

		// Requires the starting intent to carry extras. A missing "url" only skips the remote
		// load.
		String url = getIntent().getExtras().getString("url");
		if (url != null) {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
					.cacheOnDisk(true).considerExifParams(true);
			DisplayOptions.imageLoader.loadImage(url,
					builder.build(), new PhotoLoadListener(this));
		}
		photoView.setOnViewTapListener(new PhotoViewTapListener(this));
	}

	@Click({ R.id.iv_back, R.id.iv_photo })
	final void onActionClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_photo:
			Log.d(TAG, "iv_photo");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Returning true consumes the menu key so nothing else reacts to it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
