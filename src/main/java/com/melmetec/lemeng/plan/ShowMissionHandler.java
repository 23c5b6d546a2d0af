/*
 * Message-driven UI steps for ShowMissionActivity: what 0 plays only when autoPlay is set, what 1
 * hides the detail and remind layouts, and other codes do nothing.
 */
package com.melmetec.lemeng.plan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ShowMissionHandler extends Handler {

	private ShowMissionActivity activity;

	ShowMissionHandler(ShowMissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.autoPlay) {
				activity.play();
			}
			break;
		case 1:
			activity.detailLayout.setVisibility(View.INVISIBLE);
			activity.remindLayout.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
