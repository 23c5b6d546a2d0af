package com.melmetec.lemeng.mine.ui;

import android.view.View;

import com.melmetec.lemeng.mine.tool.CommonDialog;

/**
 * Runs AppUtils.callService on the activity first, then dismisses the dialog once that call returns.
 */
final class ServiceCallListener implements View.OnClickListener {
	private MineSettingActivity activity;
	private final CommonDialog dialog;

	ServiceCallListener(MineSettingActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		com.lidroid.xutils.db.sqlite.AppUtils.callService(activity);
		dialog.dismissDialog();
	}
}
