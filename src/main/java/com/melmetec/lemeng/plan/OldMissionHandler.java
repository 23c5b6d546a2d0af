/*
 * Runs message-driven UI steps for ShowMissionActivity_old on the handler's thread: what 0 plays
 * only when autoPlay is set, what 1 hides the control and info views, and other codes do nothing.
 */
package com.melmetec.lemeng.plan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class OldMissionHandler extends Handler {

	private ShowMissionActivity_old activity;

	OldMissionHandler(ShowMissionActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.autoPlay)
				activity.play();
			break;
		case 1:
			activity.controlView.setVisibility(View.INVISIBLE);
			activity.infoView.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
