/*
 * Applies the new plan time once the server replies: shows it in the title view the fragment
 * remembered, stores it on the user project and in the local database, and reschedules plan
 * alarms. With forceReload it also returns the time to the calling activity and refreshes the
 * header.
 */
package com.melmetec.lemeng.plan;

import android.content.Context;
import android.content.Intent;

import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.lidroid.xutils.db.sqlite.AppUtils;

import org.json.JSONObject;

final class PlanEditTimeCallback implements ResponseListener {

	private PlanDetailFragment planFragment;
	
	private final String eventTime;
	
	PlanEditTimeCallback(PlanDetailFragment f, String eventTime) {
		this.planFragment = f;
		this.eventTime = eventTime;
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject d) {
		planFragment.titleView.setText(eventTime);
		planFragment.userProject.setCustom(eventTime);
		// Order: cancel this plan's alarm, update the stored time, then set plan alarms again.
		AppUtils.cancelPlanAlarm((Context) planFragment.getActivity(), planFragment.userProject.getProject_id());
		// 把本地的计划自定义也修改了
		MessageDatabase.getInstance().updateProjectCustom(
				planFragment.userProject.getProject_id(), eventTime);
		AppUtils.setPlanAlarms(planFragment.getActivity());
		if (planFragment.forceReload) {
			Intent intent = new Intent();
			intent.putExtra("planFlag", "editTime");
			intent.putExtra("nowTime", eventTime);
			// Result code 1 with planFlag "editTime" and nowTime tells the calling activity what
			// changed.
			planFragment.getActivity().setResult(1, intent);
			planFragment.customText = eventTime;
			// customText feeds the day strip's hour label, so the header redraw shows the new
			// time.
			planFragment.headerAdapter.notifyDataSetChanged();
		}
	}
}
