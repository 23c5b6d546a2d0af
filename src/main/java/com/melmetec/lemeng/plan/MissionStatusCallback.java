/*
 * Handles the server's reply to a mission completion request. A status of 0 makes the fragment
 * reload its plan detail. Any other status, or a reply without a "status" field, changes nothing;
 * a missing field only prints a stack trace.
 */
package com.melmetec.lemeng.plan;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class MissionStatusCallback implements ResponseListener {

	private PlanDetailFragment fragment;
	private int status;

	MissionStatusCallback(PlanDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleCode(int responseCode) {
		return false;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		try {
			status = jsonObject.getInt("status");
			if (status == 0) {
				fragment.loadDetail();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
