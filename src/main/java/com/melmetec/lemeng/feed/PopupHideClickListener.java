/*
 * Click listener that only dismisses the given CommonDialog, leaving the activity open.
 */
package com.melmetec.lemeng.feed;

import android.view.View;

import com.melmetec.lemeng.mine.tool.CommonDialog;

final class PopupHideClickListener implements View.OnClickListener {
	private final CommonDialog popupHelper;
	
	PopupHideClickListener(final CommonDialog popupHelper) {
		this.popupHelper = popupHelper;
	}
	
	@Override
	public final void onClick(final View v) {
		popupHelper.dismissDialog();
	}
}
