/*
 * Copies the given text to the system clipboard through ClipboardManager.setText, then dismisses
 * the dialog it was built with.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.melmetec.lemeng.mine.tool.CommonDialog;

final class ClipboardCopyListener implements View.OnClickListener {
	private MineSettingActivity activity;
	/**
	 * Set at construction, so every click copies this same string.
	 */
	private final String text;
	private final CommonDialog dialog;

	ClipboardCopyListener(MineSettingActivity activity, String text, CommonDialog dialog) {
		this.activity = activity;
		this.text = text;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
		dialog.dismissDialog();
	}
}
