/*
 * Forwards each click to MineProfileActivity_.onViewClick with the clicked view; it holds no logic
 * of its own.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

final class ProfileClickListener4 implements View.OnClickListener {
	private MineProfileActivity_ activity;

	ProfileClickListener4(MineProfileActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onViewClick(view);
	}
}
