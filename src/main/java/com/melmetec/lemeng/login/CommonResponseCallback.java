/*
 * On a successful response, shows the "binding succeeded" toast and closes the registration
 * activity it was built with.
 */
package com.melmetec.lemeng.login;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class CommonResponseCallback implements ResponseListener {
	private RegisterActivity activity;
	
	CommonResponseCallback(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	
	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject response) {
		activity.showToast("绑定成功");
		activity.finish();
	}
}
