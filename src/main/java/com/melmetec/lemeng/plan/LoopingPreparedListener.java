/*
 * Once a MediaPlayer finishes preparing, switches it to loop playback indefinitely.
 */
package com.melmetec.lemeng.plan;

import android.media.MediaPlayer;

final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {

	@Override
	public final void onPrepared(MediaPlayer mp) {
		mp.setLooping(true);
	}

}
