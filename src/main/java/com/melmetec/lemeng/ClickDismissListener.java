/*
 * On click, if the dialog is showing, dismisses it and plays the fragment's sound once at full
 * volume. Whether or not it was showing, it schedules DelayedDismissRunnable one second later to
 * stop that sound and release the pool.
 */
package com.melmetec.lemeng;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

final class ClickDismissListener implements View.OnClickListener {
    /**
     * Package-private so DelayedDismissRunnable can reach soundPool and soundId through this
     * listener.
     */
    MainTabFragment mainFragment;
	ClickDismissListener(MainTabFragment mainFragment, Dialog dialog) {
		this.mainFragment = mainFragment;
		this.dialog = dialog;
	}

	private final Dialog dialog;

	@Override
	public final void onClick(View paramAnonymousView) {
		if (dialog.isShowing()) {
			dialog.dismiss();
			mainFragment.soundPool.play(mainFragment.soundId, 1.0F, 1.0F, 0, 0, 1.0F);
		}
		// new Handler() binds to the looper of the thread delivering the click, so the runnable
		// runs on that same thread.
		Handler handler = new Handler();
		handler.postDelayed(new DelayedDismissRunnable(this), 1000L);
	}
}
