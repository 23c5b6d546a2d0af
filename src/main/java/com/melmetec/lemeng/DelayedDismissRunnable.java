/*
 * Runs one second after a ClickDismissListener click: stops playback for the fragment's soundId,
 * then releases its sound pool.
 */
package com.melmetec.lemeng;

final class DelayedDismissRunnable implements Runnable {
	private ClickDismissListener clickListener;

	DelayedDismissRunnable(ClickDismissListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void run() {
		clickListener.mainFragment.soundPool.stop(clickListener.mainFragment.soundId);
		clickListener.mainFragment.soundPool.release();
	}
}
