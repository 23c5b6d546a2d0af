package com.melmetec.lemeng.found.food;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Food;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FoodCaloryCallback implements ResponseListener {

	private FoodCaloryActivity activity;
	private final int searchCount;

	FoodCaloryCallback(FoodCaloryActivity activity, int searchCount) {
		this.activity = activity;
		this.searchCount = searchCount;
	}
	
	@Override
	public boolean handleCode(int code) {
	    return false;
	}

	/**
	 * Appends every entry of "list" to foods and never replaces it, then refreshes the adapter. A
	 * missing "list" is logged, and foods stays as it was. A reply to an earlier search is dropped.
	 */
	@Override
	public final void onResponse(JSONObject response) {
		if (searchCount != activity.searchCount) {
			return;
		}
		try {

			Gson gson = new Gson();
			Food food;
			JSONArray array = response.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				food = gson.fromJson(array.get(i).toString(), Food.class);
				activity.foods.add(food);
			}
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
            if (activity.listView != null && activity.listView.isRefreshing()) {
				activity.listView.stopRefresh();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (activity.listView != null && activity.listView.isRefreshing()) {
				activity.listView.stopRefresh();
			}
		}

	}

}
