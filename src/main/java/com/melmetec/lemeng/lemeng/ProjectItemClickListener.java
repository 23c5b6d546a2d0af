/*
 * Opens PlanDetailActivity for a tapped recommended project, passing its isAdd flag, the Project
 * itself as a Serializable, and the fragment's supervise talent list and price, read from
 * projectsBean at click time.
 */
package com.melmetec.lemeng.lemeng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.plan.PlanDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class ProjectItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private LemengFragment fragment;
	private final List projects;

	ProjectItemClickListener(LemengFragment fragment, List recommendList) {
		this.fragment = fragment;
		projects = recommendList;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(fragment.getActivity(),
				PlanDetailActivity.class);
		// position indexes the same list handed to the recommend adapter, so each element must be
		// a Project.
		intent.putExtra("isAdd", ((Project) projects.get(position)).isIsadd());
		intent.putExtra("addPlanList", (Serializable) projects.get(position));
		intent.putExtra("plan", (ArrayList) fragment.projectsBean
				.getSupervise_talent());
		intent.putExtra("supervise_price",
				fragment.projectsBean.getSupervise_price());
		fragment.startActivity(intent);
	}
}
