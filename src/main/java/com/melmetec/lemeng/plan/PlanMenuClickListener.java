/*
 * Handles the fragment's swipe menu buttons by index: 0 opens FeedBackActivity, 1 quits the
 * project through the fragment; other indexes and the row position are ignored.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;

import com.melmetec.lemeng.mine.ui.setting.FeedBackActivity;
import com.melmetec.lemeng.widget.SwipeMenu;
import com.melmetec.lemeng.widget.SwipeMenuListView;

final class PlanMenuClickListener implements
		SwipeMenuListView.OnMenuItemClickListener {

	private PlanDetailFragment planFragment;

	PlanMenuClickListener(PlanDetailFragment f) {
		this.planFragment = f;
	}

	@Override
	public final void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(planFragment.getActivity(), FeedBackActivity.class);
			planFragment.startActivity(intent);
			break;
		case 1:
			planFragment.quitProject();
			break;
		}
	}

}
