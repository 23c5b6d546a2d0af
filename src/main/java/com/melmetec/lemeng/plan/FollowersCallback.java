package com.melmetec.lemeng.plan;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the project's users from the "users" array, refreshes the list and schedules the end of
 * the refresh. A pull-to-refresh clears the list before the request.
 */
final class FollowersCallback implements ResponseListener {

	private PlanOtherPersonActivity activity;

	FollowersCallback(PlanOtherPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		try {
			JSONArray userArray = response.getJSONArray("users");
			Gson gson = new Gson();
			for (int i = 0; i < userArray.length(); i++) {
				activity.users.add(gson.fromJson(userArray.get(i).toString(), User.class));
			}
			activity.adapter.notifyDataSetChanged();
			activity.stopRefreshLater();
		} catch (JSONException | JsonSyntaxException e) {
			e.printStackTrace();
			activity.adapter.notifyDataSetChanged();
			activity.stopRefreshLater();
		}
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}
}
