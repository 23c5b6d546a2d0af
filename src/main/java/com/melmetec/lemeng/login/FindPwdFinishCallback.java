/*
 * Closes the find-password activity when any response arrives; handleCode returns false for every
 * code it is given.
 */
package com.melmetec.lemeng.login;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class FindPwdFinishCallback implements ResponseListener {
	private FindPwdActivity activity;
	
	FindPwdFinishCallback(FindPwdActivity findPwdActivity) {
		activity = findPwdActivity;
	}
	
	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject object) {
		activity.finish();
	}
}
