/*
 * Click listener that hands every clicked view straight to the activity's onViewClicked handler.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.view.View;

final class CreditsTXTakeoutListener implements View.OnClickListener {
	/**
	 * Set only by the constructor, so all clicks reach this one activity.
	 */
	private CreditsTXActivity_ activity;
	CreditsTXTakeoutListener(CreditsTXActivity_ activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.onViewClicked(view);
	}
}
