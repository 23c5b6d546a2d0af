/*
 * Takes a response carrying user_project_list: picks the entry matching the current project into
 * the fragment, replaces the shared user project list with the whole parsed response, sets the
 * isNeedReloadData flag, and closes the activity, first setting result 1 with planFlag "remove"
 * when forceReload is set.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;

import com.google.gson.Gson;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.ProjectListV2;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlanRemoveCallback implements ResponseListener {

	private PlanDetailFragment planFragment;
	
	PlanRemoveCallback(PlanDetailFragment f) {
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
				// With duplicate ids the last match wins.
				if (AppContext.userProject.getProject_id().equals(temp.getProject_id())) {
					planFragment.projectList = temp;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when parsing user_project_list above failed, since that exception is only
		// logged.
		ProjectsBean projectsbean = gson.fromJson(d.toString(),
				ProjectsBean.class);
		AppContext.project.setUser_project_list(projectsbean
				.getUser_project_list());
		com.lidroid.xutils.util.DataUtils.putBoolean(planFragment.getActivity(), "isNeedReloadData", true);
		if (planFragment.forceReload) {
			Intent intent = new Intent();
			intent.putExtra("planFlag", "remove");
			planFragment.getActivity().setResult(1, intent);
		}
		// The activity finishes in every case, with or without forceReload.
		planFragment.getActivity().finish();
	}
}
