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
			// The day's missions are handed over through AppContext.missions, not the intent;
			// position indexes into that list.
			AppContext.missions = fragment.selectedMissions;
			fragment.startActivity(intent);
		} else {
			// List positions are offset by 1 up to noonIndex, by 2 up to eveningIndex and by 3
			// after it. With noonIndex 3 and eveningIndex 6, position 5 gives mission 3.
			if (position <= fragment.noonIndex) {
				mission = fragment.selectedMissions.get(position - 1);
			} else if (position > fragment.noonIndex && position <= fragment.eveningIndex) {
				mission = fragment.selectedMissions.get(position - 2);
			} else if (position > fragment.eveningIndex) {
				mission = fragment.selectedMissions.get(position - 3);
			}
			fragment.completeMission(mission.getId());
		}
	}

}
