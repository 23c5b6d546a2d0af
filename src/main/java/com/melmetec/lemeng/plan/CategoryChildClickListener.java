/*
 * Handles a tap on a child row of the category list. It finds the group's projects in
 * activity.categoryMaps, keyed by the group's category id parsed to an int, and takes the tapped
 * project. It returns that project to the caller under "addPlanList" with result code 1 and closes
 * the list activity.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.melmetec.lemeng.model.Project;

import java.util.List;

/**
 * 二级菜单点击事件
 */
final class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {
	private PlanExpandListActivity activity;

	/** 设定构造类参数PlanExpandListActivity类型 */
	CategoryChildClickListener(PlanExpandListActivity act) {
		activity = act;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		List<Project> childProjects = activity.categoryMaps
				.get(Integer.parseInt(activity.categories
						.get(groupPosition).getId()));
		Project addProject = childProjects.get(childPosition);
		Intent intent = new Intent(activity, PlanDetailActivity.class);
		intent.putExtra("addPlanList", addProject);
		activity.setResult(1, intent);
		activity.finish();
		return false;
	}

}
