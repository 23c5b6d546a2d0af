/*
 * Handles the reply to the publish request by first closing the progress dialog. On status 0 it
 * shows a success toast, stores true under ispublish_sucess and finishes the activity. Any other
 * status keeps the screen open. A reply with no int status is only logged, and an error code only
 * closes the dialog.
 */
package com.melmetec.lemeng.feed;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.widget.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PublishResultCallback implements ResponseListener {
	private FeedPublishActivity activity;

	PublishResultCallback(FeedPublishActivity a) {
		activity = a;
	}

	@Override
	public final void onResponse(JSONObject json) {
		DialogUtil.dismissProgess();
		try {
			if (json.getInt("status") == 0) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(R.string.friends_publish_success);
				com.lidroid.xutils.util.DataUtils.putBoolean(activity, "ispublish_sucess", true);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean handleCode(int code) {
		DialogUtil.dismissProgess();
		return false;
	}
}
