package com.melmetec.lemeng.mine.ui;

import android.view.View;

/**
 * Forwards clicks on rl_credits_cz (充值) to the wallet screen's onActionClick.
 */
final class CreditsCzClickListener implements View.OnClickListener {
	private MineCreditsActivitybak_ activity;

	CreditsCzClickListener(MineCreditsActivitybak_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onActionClick(view);
	}
}
