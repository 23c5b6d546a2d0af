package com.melmetec.lemeng.plan;

import android.util.Log;

/**
 * Lets the video show for a moment, then asks the handler (message 1) to hide the detail and
 * remind overlays that cover it, if the video is still playing.
 */
final class VideoPlaybackRunnable implements Runnable {

	static final long OVERLAY_TIME = 1000;

	private ShowMissionActivity activity;

	VideoPlaybackRunnable(ShowMissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(OVERLAY_TIME);
		} catch (InterruptedException e) {
			Log.e("mission", "playback wait interrupted");
		}
		if (activity.videoPlaying) {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
