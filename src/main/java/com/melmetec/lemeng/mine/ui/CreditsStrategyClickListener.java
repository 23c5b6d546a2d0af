package com.melmetec.lemeng.mine.ui;

import android.view.View;

/**
 * Forwards clicks on rl_credits_mygl (攻略) to the wallet screen's onActionClick.
 */
final class CreditsStrategyClickListener implements View.OnClickListener {
	private MineCreditsActivitybak_ activity;

	CreditsStrategyClickListener(MineCreditsActivitybak_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onActionClick(view);
	}
}
