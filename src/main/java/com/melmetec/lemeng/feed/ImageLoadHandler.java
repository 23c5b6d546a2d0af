/*
 * Handler that, for a message whose what is 1, tells the publish activity's grid adapter that its
 * data changed; any other code only reaches the base handleMessage.
 */
package com.melmetec.lemeng.feed;

import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
	private PublishImageAdapter adapter;

	ImageLoadHandler(PublishImageAdapter a) {
		adapter = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				adapter.activity.gridAdapter.notifyDataSetChanged();
				break;
		}
		super.handleMessage(msg);
	}
}
