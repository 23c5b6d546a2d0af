/*
 * On any touch, hides whichever input panel keyboardType says is open, then records that none is.
 */
package com.melmetec.lemeng.message.ui;

import android.view.MotionEvent;
import android.view.View;

final class KeyboardTouchListener implements View.OnTouchListener {
	private MessageDetailActivity activity;
	
	KeyboardTouchListener(MessageDetailActivity act){
		activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// NotSet and None match no branch, so nothing is hidden, but the state still becomes None.
		if (activity.keyboardType == KeyboardType.KeyboradTypeText) {
            activity.hideKeyboard();
        }else if (activity.keyboardType == KeyboardType.KeyboradTypeSmile) {
        	activity.hideEmojicons();
        }else if (activity.keyboardType == KeyboardType.KeyboradTypeFunc) {
        	activity.hideFuncPanel();
        }
        activity.keyboardType = KeyboardType.KeyboradTypeNone;
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
	}

}
