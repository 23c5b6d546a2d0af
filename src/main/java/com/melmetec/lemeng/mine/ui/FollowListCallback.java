/*
 * Parses each element of the response's 'follow' array with Gson into a Follow and adds it to
 * activity.followList. It then notifies the adapter and calls finishRefreshDelayed.
 */
package com.melmetec.lemeng.mine.ui;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Follow;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FollowListCallback implements ResponseListener {
	private MineFollowActivity activity;

	FollowListCallback(MineFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		try {
			JSONArray jsonArray = response.getJSONArray("follow");
			Gson gson = new Gson();
			Object follow;
			int i;

			// A refresh replaces the list; while loadingMore is set, the new page is appended to
			// the rows already shown.
			if (!activity.loadingMore) {
				activity.followList.clear();
			}
			
			for (i = 0; i < jsonArray.length(); i++) {
				follow = gson.fromJson(jsonArray.get(i).toString(),
						Follow.class);
				activity.followList.add((Follow) follow);
			}
			
			activity.adapter.notifyDataSetChanged();

			activity.finishRefreshDelayed();
		}catch(JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}
}
