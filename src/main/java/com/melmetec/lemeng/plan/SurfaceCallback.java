package com.melmetec.lemeng.plan;

import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Ties video playback to the surface lifetime: start when it is created, stop when it is
 * destroyed, both only while the video is playing.
 */
final class SurfaceCallback implements SurfaceHolder.Callback {

	private ShowMissionActivity activity;
	
	SurfaceCallback(ShowMissionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
			int arg3) {
		Log.e("holder", "surfaceChanged surfaceChanged");
	}

	@Override
	public final void surfaceCreated(SurfaceHolder arg0) {
		Log.e("holder", "surfaceCreated surfaceCreated");
		if (activity.videoPlaying){
			activity.play();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder arg0) {
		Log.e("holder", "surfaceDestroyed surfaceDestroyed");
		if (activity.videoPlaying){
			activity.mediaPlayer.stop();
		}
	}

}
