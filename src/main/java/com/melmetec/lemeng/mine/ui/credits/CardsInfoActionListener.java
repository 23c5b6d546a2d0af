/*
 * Forwards every click it receives to the activity's onFormClick, passing the clicked view
 * unchanged.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.view.View;

final class CardsInfoActionListener implements View.OnClickListener {
	private CardsInfoActivity_ activity;
	CardsInfoActionListener(CardsInfoActivity_ activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.onFormClick(view);
	}
}
