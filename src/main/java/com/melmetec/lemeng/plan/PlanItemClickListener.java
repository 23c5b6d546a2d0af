/*
 * Opens PlanDetailActivity for the tapped entry of the activity's projectsCategory2, passing its
 * isadd flag, the project itself as a Serializable, the activity's superviseTalents and its
 * supervise price.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.model.Project;

import java.io.Serializable;

final class PlanItemClickListener implements AdapterView.OnItemClickListener {

	private PartPlanListActivity partPlanActivity;

	PlanItemClickListener(PartPlanListActivity activity) {
		partPlanActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		Intent intent = new Intent();
		intent.setClass(partPlanActivity, PlanDetailActivity.class);

		// position indexes projectsCategory2 directly, so that list must line up with the list's
		// rows.
		intent.putExtra("isAdd",
				partPlanActivity.projectsCategory2.get(position).isIsadd());

		intent.putExtra("addPlanList",
				(Serializable) partPlanActivity.projectsCategory2.get(position));
		intent.putExtra("plan", partPlanActivity.superviseTalents);
		intent.putExtra("supervise_price", partPlanActivity.supervisePrice);

		partPlanActivity.startActivity(intent);
	}

}
