/*
 * Forwards save-button clicks to onSaveClicked, which it can reach because both classes share a
 * package.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class WeightDetailClickListener implements View.OnClickListener {
	private WeightDetailActivity_ activity;

	WeightDetailClickListener(WeightDetailActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onSaveClicked(view);
	}
}
