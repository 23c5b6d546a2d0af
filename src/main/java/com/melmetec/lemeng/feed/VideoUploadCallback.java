/*
 * Handles the reply that grants a video upload. It shows an uploading dialog, and on status 0 it
 * stores the returned token and video key on the activity and starts the upload. An error code
 * only closes the dialog.
 */
package com.melmetec.lemeng.feed;

import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.widget.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoUploadCallback implements ResponseListener {
	private FeedPublishActivity activity;

	VideoUploadCallback(FeedPublishActivity a) {
		activity = a;
	}

	@Override
	public final void onResponse(JSONObject json) {
		DialogUtil.showProgess(activity, "上传视频中...");
		try {
			if (json.getInt("status") == 0) {
				activity.token = json.getString("token");
				activity.videoKey = json.getString("key");
				activity.doUploadVideo();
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
