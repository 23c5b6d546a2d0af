/*
 * A Handler bound to the fragment. Message 1 smoothly scrolls the fragment's detail list to the
 * top and refreshes the detail adapter. Every message, handled or not, is then passed on to the
 * base Handler.
 */
package com.melmetec.lemeng.plan;

import android.os.Handler;
import android.os.Message;

final class PlanDetailHandler extends Handler {
	private PlanDetailFragment fragment;

	PlanDetailHandler(PlanDetailFragment fragment2) {
		this.fragment = fragment2;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.detailList.smoothScrollToPosition(0);
			fragment.detailAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
