package com.melmetec.lemeng.plan;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the fragment's users from the "users" array of the project members reply, then binds the
 * project views through initProjectViews.
 */
final class ProjectUsersHandler implements ResponseListener {

	private PlanDetailFragment2 fragment;

	ProjectUsersHandler(PlanDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(JSONObject jsonObj) {
		try {
			JSONArray userArray = jsonObj.getJSONArray("users");
			Gson gson = new Gson();
			fragment.users.clear();
			for (int i = 0; i < userArray.length(); i++) {
				fragment.users.add(gson.fromJson(userArray.get(i).toString(), User.class));
			}
			PlanDetailFragment2.initProjectViews(fragment);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean handleCode(int errorCode) {
		return false;
	}

}
