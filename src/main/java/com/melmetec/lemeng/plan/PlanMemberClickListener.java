/*
 * Routes taps on the plan's member grid. The last cell, at fragment.userCount - 1, opens
 * PlanOtherPersonActivity with the project id. Any other cell opens ProfileActivity for the user
 * at that position in fragment.users, passed as "useId".
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.mine.ui.ProfileActivity;

/** 监督人及成员列表点击事件 */
final class PlanMemberClickListener implements AdapterView.OnItemClickListener {
	private PlanDetailFragment2 fragment;

	/**
	 * 构造方法
	 * 
	 * @param f
	 *            参数为PlanDetailFragment2对象
	 */
	PlanMemberClickListener(PlanDetailFragment2 f) {
		fragment = f;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 若为查看更多成员项，则跳转至PlanOtherPersonActivity页面
		if (position == fragment.userCount - 1) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(),
					PlanOtherPersonActivity.class);
			intent.putExtra("project_id", fragment.project.getId());
			fragment.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("useId", fragment.users.get(position).getId());
			intent.setClass(fragment.getActivity(), ProfileActivity.class);
			fragment.startActivity(intent);
		}
	}

}
