/*
 * Opens PlanDetailActivity for the tapped plan in PartPlanListActivity's projectsCategory1. It
 * passes the plan's isadd flag, the plan itself, and the activity's superviseTalents and
 * supervisePrice as extras. The click position indexes projectsCategory1 directly, so the shown
 * rows must follow that list's order.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.model.Project;

import java.io.Serializable;

/** 计划列表点击事件，跳转至所选计划的详情页面 */
final class FirstCategoryItemListener implements AdapterView.OnItemClickListener {
	private PartPlanListActivity activity;

	/**
	 * 设置计划列表点击事件的处理类构造参数
	 * 
	 * @param activity
	 *            绑定的所属Activity，PartPlanListActivity类型
	 */
	FirstCategoryItemListener(PartPlanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 点击选项则跳转至PlanDetailActivity页面，呈现数据为该选项数据
		Intent intent = new Intent();
		intent.setClass(activity, PlanDetailActivity.class);
		intent.putExtra("isAdd", activity.projectsCategory1
				.get(position).isIsadd());
		// The cast picks the Serializable overload of putExtra for the project.
		intent.putExtra("addPlanList",
				(Serializable) activity.projectsCategory1.get(position));
		intent.putExtra("plan", activity.superviseTalents);
		intent.putExtra("supervise_price", activity.supervisePrice);
		activity.startActivity(intent);
	}

}
