/*
 * Keeps the account and password that were just registered. When the registration request
 * succeeds, it passes them to the activity's loginWithAccount to sign in right away.
 */
package com.melmetec.lemeng.login;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class RegisterCallback implements ResponseListener {
	private RegisterActivity activity;
	private final String account;
	private final String password;
	
	RegisterCallback(RegisterActivity registerActivity, String account, String password) {
		this.activity = registerActivity;
		this.account = account;
		this.password = password;
	}
	
	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// 注册成功后用该账号登录
		activity.loginWithAccount(account, password);
	}
}
