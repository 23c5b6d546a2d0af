/*
 * Stops the player on any playback error, and returning false lets MediaPlayer also fire its
 * completion listener.
 */
package com.melmetec.lemeng.plan;

import android.media.MediaPlayer;

final class MediaErrorListener implements MediaPlayer.OnErrorListener {

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		mp.stop();
		return false;
	}
}
