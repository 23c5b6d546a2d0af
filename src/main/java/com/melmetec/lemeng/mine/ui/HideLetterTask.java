package com.melmetec.lemeng.mine.ui;

import android.view.View;

/**
 * Runnable that hides CityActivity's letter hint when it runs.
 */
final class HideLetterTask implements Runnable {
	private CityActivity activity;

	HideLetterTask(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.letterHint.setVisibility(View.GONE);
	}
}
