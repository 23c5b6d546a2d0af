package com.melmetec.lemeng.mine.ui;

import android.view.View;

/**
 * Forwards clicks on rl_credits_flowers (鲜花) to the wallet screen's onActionClick.
 */
final class CreditsFlowersClickListener implements View.OnClickListener {
	private MineCreditsActivitybak_ activity;

	CreditsFlowersClickListener(MineCreditsActivitybak_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onActionClick(view);
	}
}
