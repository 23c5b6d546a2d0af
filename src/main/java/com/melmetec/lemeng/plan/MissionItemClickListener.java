/*
 * Handles a tap on a row of the plan detail list and acts by the fragment's plan type. For type
 * "0" it opens ShowMissionActivity at the tapped position. For any other type it asks the fragment
 * to mark the tapped mission complete, which reloads the plan once the server answers with status
 * 0.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.Missions;

final class MissionItemClickListener implements AdapterView.OnItemClickListener {

	private PlanDetailFragment fragment;
	private Intent intent;
	private Missions mission;

	MissionItemClickListener(PlanDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if ("0".equals(fragment.planType)) {
			intent = new Intent();
			intent.setClass(fragment.getActivity(), ShowMissionActivity.class);
			intent.putExtra("position", position);
			// Only the position travels in the intent; the selected day's missions reach the new
			// screen through the static AppContext.missions. That field therefore has to be set
			// before startActivity.
			AppContext.missions = fragment.selectedMissions;
			fragment.startActivity(intent);
		} else {
			// The adapter maps rows to missions past its meal header rows; a header row maps to
			// none and completes nothing.
			int index = fragment.detailAdapter.getMissionIndex(position);
			if (index >= 0) {
				mission = fragment.selectedMissions.get(index);
				fragment.completeMission(mission.getId());
			}
		}
	}

}
