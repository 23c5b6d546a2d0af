/*
 * Opens PlanDetailActivity for the tapped project. It passes as extras whether the project is
 * already added, the project itself as a Serializable, and the activity's supervise talents and
 * supervise price. The intent is stored on the activity before the activity starts it.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class PlanListItemClickListener implements AdapterView.OnItemClickListener {

	private PlanListActivity listActivity;

	PlanListItemClickListener(PlanListActivity activity) {
		this.listActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		listActivity.intent = new Intent();
		listActivity.intent.setClass(listActivity, PlanDetailActivity.class);
		listActivity.intent.putExtra("isAdd", listActivity.projects.get(
				position).isIsadd());
		// The cast throws ClassCastException at runtime if the project object does not implement
		// Serializable.
		listActivity.intent.putExtra("addPlanList", (Serializable) listActivity.projects.get(position));
		listActivity.intent.putExtra("plan", listActivity.superviseTalents);
		listActivity.intent.putExtra("supervise_price", listActivity.supervisePrice);
		listActivity.startActivity(listActivity.intent);
	}

}
