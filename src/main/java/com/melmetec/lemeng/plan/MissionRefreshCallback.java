/*
 * Asks the activity to refresh its missions whenever a response arrives, whatever the status
 * value.
 */
package com.melmetec.lemeng.plan;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class MissionRefreshCallback implements ResponseListener {

	private ShowMissionActivity activity;
	
	MissionRefreshCallback(ShowMissionActivity a) {
		this.activity = a;
	}
	
	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject d) {
		try {
			d.getInt("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even if status is absent, since the exception is only logged.
		activity.refreshMissions();
	}
}
