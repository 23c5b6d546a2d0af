/*
 * Takes a response carrying 'token' and 'key' and passes them to com.qiniu.b.a.a, together with
 * the photo file from the activity's photoHelper, a new com.qiniu.b.d and an AvatarUploadHandler
 * that wraps this callback.
 */
package com.melmetec.lemeng.mine.ui;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadCallback implements ResponseListener {
	final MineProfileActivity activity;

	AvatarUploadCallback(MineProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		try {
			com.qiniu.b.d dInfo = new com.qiniu.b.d();
			String token = response.getString("token");
			String key = response.getString("key");
			com.qiniu.b.a.a(activity, token, key, activity.photoHelper.getPhotoFile(),
					dInfo, new AvatarUploadHandler(this));
		} catch (JSONException jsonexception) {
			// If the token or key is missing, the exception is printed and nothing is passed on.
			jsonexception.printStackTrace();
		}
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}
}
