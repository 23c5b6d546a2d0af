/*
 * Dismisses the dialog it was built with, then calls FeedRenderer.logout, in that order on every
 * click.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

import com.melmetec.lemeng.feedlist.FeedRenderer;
import com.melmetec.lemeng.mine.tool.CommonDialog;

final class LogoutClickListener implements View.OnClickListener {
	private final CommonDialog dialog;

	LogoutClickListener(CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismissDialog();
		FeedRenderer.logout();
	}
}
