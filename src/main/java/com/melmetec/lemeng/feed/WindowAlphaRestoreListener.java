/*
 * When a popup is dismissed, sets the publish activity's window alpha back to 1, fully opaque.
 */
package com.melmetec.lemeng.feed;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class WindowAlphaRestoreListener implements PopupWindow.OnDismissListener {
	private FeedPublishActivity activity;
	
	WindowAlphaRestoreListener(FeedPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// Reads the attributes, changes alpha and writes them back, since the change only takes
		// effect through setAttributes.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);

	}
}
