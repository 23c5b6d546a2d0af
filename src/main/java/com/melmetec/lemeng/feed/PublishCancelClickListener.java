/*
 * Click listener that closes the dialog and then finishes the publish activity.
 */
package com.melmetec.lemeng.feed;

import android.view.View;

import com.melmetec.lemeng.mine.tool.CommonDialog;

final class PublishCancelClickListener implements View.OnClickListener {
	private FeedPublishActivity activity;
	private final CommonDialog popupHelper;
	
	PublishCancelClickListener(FeedPublishActivity activity, final CommonDialog popupHelper) {
		this.activity = activity;
		this.popupHelper = popupHelper;
	}
	
	@Override
	public final void onClick(final View v) {
		// Dismisses before finishing, so the dialog is not left showing over a finishing activity.
		popupHelper.dismissDialog();
		activity.finish();
	}
}
