/*
 * Handles the recommended-user response. It first ends any running pull-to-refresh, then parses
 * each entry of the "list" array into a User and appends it to the fragment's users list. Finally
 * it tells the adapter to redraw, if the adapter exists.
 */
package com.melmetec.lemeng.lemeng;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserListCallback implements ResponseListener {

	private SuperviseFragment fragment;

	UserListCallback(SuperviseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The spinner is stopped before parsing, so it also stops when the response lacks "list".
		if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
			fragment.refreshLayout.setRefreshComplete();
		}
		
		try {
			// If the key is missing or not an array, this throws JSONException, which is caught
			// below, and the list is left unchanged.
			JSONArray array = response.getJSONArray("list");
			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				User user = gson.fromJson(array.get(i).toString(), User.class);
				// This only appends. The fragment empties users before each request, so results
				// replace the earlier ones.
				fragment.users.add(user);
			}

			// The adapter is null before onCreateView. The entries stay in users and appear when
			// the adapter is built over that same list.
			if (fragment.userAdapter != null) {
				fragment.userAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}
}
