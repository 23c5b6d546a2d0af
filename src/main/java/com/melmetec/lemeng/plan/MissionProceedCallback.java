/*
 * On status 0, marks the mission the activity shows as complete in the shared project, hands the
 * proceed flag to the next mission, advances the current number up to missionCount, and refreshes
 * the list.
 */
package com.melmetec.lemeng.plan;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class MissionProceedCallback implements ResponseListener {

	private ShowMissionActivity activity;

	private int status;
	
	MissionProceedCallback(ShowMissionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject data) {
		try {
			status = data.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply without an integer status stops here, leaving the missions untouched.
			return;
		}
		if (status == 0) {
			for (int i = 0; i < activity.missionCount; i++) {
				if (activity.mission.getId().equals(activity.userProject.getProject().getMissions().get(i).getId())) {
					// The completion time is written to a fixed string, not the current time.
					AppContext.userProject.getProject().getMissions().get(i).setComplete_time("33333333");
					// The last mission keeps its proceed flag, since there is no next one to take
					// it.
					if (i + 1 < activity.missionCount) {
						AppContext.userProject.getProject().getMissions().get(i).setIsProceed(false);
						AppContext.userProject.getProject().getMissions().get(i + 1).setIsProceed(true);
					}
					// Capped at missionCount: currentNo 3 of 5 becomes 4, while currentNo 5 of 5
					// stays 5.
					activity.userProject.setCurrent_no(
							String.valueOf((activity.currentNo + 1 > activity.missionCount)
							? activity.missionCount : activity.currentNo + 1));
				}
			}
			activity.refreshMissions();
		}
	}
}
