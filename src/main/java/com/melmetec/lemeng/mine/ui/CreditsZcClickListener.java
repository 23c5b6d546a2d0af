package com.melmetec.lemeng.mine.ui;

import android.view.View;

/**
 * Forwards clicks on rl_credits_zc to the wallet screen's onActionClick.
 */
final class CreditsZcClickListener implements View.OnClickListener {
	private MineCreditsActivitybak_ activity;

	CreditsZcClickListener(MineCreditsActivitybak_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onActionClick(view);
	}
}
