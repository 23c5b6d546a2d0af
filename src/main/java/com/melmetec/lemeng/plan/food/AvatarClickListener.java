/*
 * Opens the profile screen for the plan's superviser when the avatar view is tapped, passing that
 * object's id as the "useId" extra; clicks from any other view id are ignored.
 */
package com.melmetec.lemeng.plan.food;

import android.content.Intent;
import android.view.View;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.ui.ProfileActivity;

/**
 * 监听督导头像的点击事件
 */
final class AvatarClickListener implements View.OnClickListener {
	private ShowFoodPlanListActivity activity;

	AvatarClickListener(final ShowFoodPlanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_icon: {
			Intent intent = new Intent();
			intent.putExtra("useId", activity.superviser.getId());
			intent.setClass(activity, ProfileActivity.class);
			activity.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
}
