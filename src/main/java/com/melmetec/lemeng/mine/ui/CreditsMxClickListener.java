package com.melmetec.lemeng.mine.ui;

import android.view.View;

/**
 * Forwards clicks on rl_credits_mx (明细) to the wallet screen's onActionClick.
 */
final class CreditsMxClickListener implements View.OnClickListener {
	private MineCreditsActivitybak_ activity;

	CreditsMxClickListener(MineCreditsActivitybak_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onActionClick(view);
	}
}
