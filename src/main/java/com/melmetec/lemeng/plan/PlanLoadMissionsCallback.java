/*
 * Scans user_project_list in the response for the entry whose project id matches
 * AppContext.userProject, stores it as the fragment's projectList, and hands its missions to the
 * detail adapter as the finished list.
 */
package com.melmetec.lemeng.plan;

import com.google.gson.Gson;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.ProjectListV2;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlanLoadMissionsCallback implements ResponseListener {

	private PlanDetailFragment planFragment;
	
	PlanLoadMissionsCallback(PlanDetailFragment f) {
		this.planFragment = f;
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject d) {
		Gson gson = new Gson();
		try {
			JSONArray array = d.getJSONArray("user_project_list");
			for (int i = 0; i < array.length(); i++) {
				ProjectListV2 temp = gson.fromJson(array.get(i).toString(),
						ProjectListV2.class);
				// Each match updates and redraws the adapter; with duplicate ids the last match
				// wins.
				if (AppContext.userProject.getProject_id().equals(temp.getProject_id())) {
					planFragment.projectList = temp;
					planFragment.detailAdapter.setFinishedList(planFragment.projectList.getMissions());
					planFragment.detailAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			// A missing or malformed list is only logged; matches applied before the failure
			// remain in place.
			e.printStackTrace();
		}
	}
}
