/*
 * On a response, the first user is removed from the activity's list and the adapter is refreshed.
 * handleCode returns false for every response code.
 */
package com.melmetec.lemeng.plan;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class PlanOtherPersonCallback implements ResponseListener {

	private final PartPlanViewHolder listItem;
	private PlanOtherPersonActivity activity;

	PlanOtherPersonCallback(PlanOtherPersonActivity activity,
			PartPlanViewHolder item) {
		this.activity = activity;
		this.listItem = item;
	}

	@Override
	public boolean handleCode(int responseCode) {
		return false;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		// The first entry is removed whatever the response contains. If the list is empty,
		// remove(0) throws IndexOutOfBoundsException.
		activity.users.remove(0);
		activity.adapter.notifyDataSetChanged();
	}

}
