package com.melmetec.lemeng.mine.ui;

import android.view.View;

/**
 * Forwards clicks on btn_sign (签到) to the wallet screen's onActionClick.
 */
final class SignClickListener implements View.OnClickListener {
	private MineCreditsActivitybak_ activity;

	SignClickListener(MineCreditsActivitybak_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onActionClick(view);
	}
}
