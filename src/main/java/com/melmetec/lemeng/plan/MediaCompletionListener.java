/*
 * Restarts playback each time a media player finishes, so the media repeats.
 */
package com.melmetec.lemeng.plan;

import android.media.MediaPlayer;

final class MediaCompletionListener implements
		MediaPlayer.OnCompletionListener {

	private ShowMissionActivity activity;

	MediaCompletionListener(ShowMissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Restarts the activity's field, not the mp argument.
		activity.mediaPlayer.start();
	}
}
