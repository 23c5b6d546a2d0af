/*
 * On response, removes the entry at the FollowItemTag's recorded position from activity.followList
 * and notifies the adapter so the list redraws.
 */
package com.melmetec.lemeng.mine.ui;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class FollowRemoveCallback implements ResponseListener {
	private MineFollowActivity activity;
	private final FollowItemTag followTag;

	FollowRemoveCallback(MineFollowActivity activity,
			FollowItemTag followItemTag) {
		this.activity = activity;
		this.followTag = followItemTag;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// List.remove(int) removes by index, so it removes whichever entry sits at that position
		// when the response arrives.
		activity.followList.remove(followTag.position);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}
}
