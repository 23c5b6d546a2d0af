/*
 * AvatarUploadCallback passes this handler to com.qiniu.b.a.a. Its a(Exception) shows an
 * avatar-upload-failed toast, and its a(JSONObject) saves the response's key into
 * activity.avatarKey and then calls submitProfile.
 */
package com.melmetec.lemeng.mine.ui;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadHandler extends com.qiniu.a.d {
	private AvatarUploadCallback outerCallback;

	AvatarUploadHandler(AvatarUploadCallback outerCallback) {
		this.outerCallback = outerCallback;
	}

	@Override
	public final void a(Exception e) {
		com.lidroid.xutils.db.sqlite.AppUtils.toast(outerCallback.activity, "头像上传失败!");
	}

	@Override
	public final void a(JSONObject response) {
		try {
			// A missing 'key' throws here, so submitProfile is skipped.
			outerCallback.activity.avatarKey = response.getString("key");
			outerCallback.activity.submitProfile();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
