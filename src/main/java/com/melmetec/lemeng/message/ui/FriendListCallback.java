/*
 * Fills a FriendActivity from a reply's "list" array. Each element is parsed into a Friend with
 * Gson and appended to friends. filteredFriends is then made a copy of friends, and the adapter is
 * notified.
 */
package com.melmetec.lemeng.message.ui;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Friend;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendListCallback implements ResponseListener {
	private FriendActivity activity;
	
	FriendListCallback(FriendActivity act){
		this.activity = act;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
		    // A missing or non-array "list" throws JSONException before anything changes; the
		    // exception is only printed.
		    JSONArray array = response.getJSONArray("list");
		    Gson gson = new Gson();
		    for (int i = 0; i < array.length(); i++) {
		    	Friend friend = gson.fromJson(array.get(i).toString(), Friend.class);
		    	activity.friends.add(friend);
		    }
		    // Resetting to the whole list drops any earlier filtering, so every friend shows until
		    // filterFriends runs again.
		    activity.filteredFriends.clear();
		    activity.filteredFriends.addAll(activity.friends);
		    activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
