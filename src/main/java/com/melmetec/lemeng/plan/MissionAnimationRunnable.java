package com.melmetec.lemeng.plan;

import android.util.Log;

/**
 * Waits while the mission_animation countdown runs, then asks the handler (message 0) to start
 * the video, which it does only if autoPlay is still set.
 */
final class MissionAnimationRunnable implements Runnable {

	/** Length of the countdown frames in mission_animation. */
	static final long ANIMATION_TIME = 3000;

	private ShowMissionActivity activity;

	MissionAnimationRunnable(ShowMissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(ANIMATION_TIME);
		} catch (InterruptedException e) {
			Log.e("mission", "animation wait interrupted");
		}
		activity.handler.sendEmptyMessage(0);
	}
}
