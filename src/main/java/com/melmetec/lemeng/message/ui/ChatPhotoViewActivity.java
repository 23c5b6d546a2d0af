/*
 * Full-screen photo screen; its subclass ChatPhotoViewActivity_ binds the views and loads the
 * image, while this class handles keys and clicks.
 */
package com.melmetec.lemeng.message.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoView;

@EActivity(R.layout.activity_photo_detail)
public class ChatPhotoViewActivity extends BaseActivity {

	@ViewById
	PhotoView photoView;
	
	@ViewById
	ImageView backView;

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the menu key so it has no effect; every other key goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onClick(View v) {
		finish();
	}

}
