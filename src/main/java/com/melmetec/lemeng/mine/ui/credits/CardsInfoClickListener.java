/*
 * Passes each click straight on to the activity's onFormClick with the same view.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.view.View;

final class CardsInfoClickListener implements View.OnClickListener {
	private CardsInfoActivity_ activity;
	CardsInfoClickListener(CardsInfoActivity_ activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.onFormClick(view);
	}
}
