/*
 * Forwards each click to MineSettingActivity_.onViewClick with the clicked view; it holds no logic
 * of its own.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

final class SettingClickListener4 implements View.OnClickListener {
	private MineSettingActivity_ activity;

	SettingClickListener4(MineSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onViewClick(view);
	}
}
