/*
 * After a successful login, opens the first-time profile setup screen when the current user's
 * is_first_login value is "1", and the main screen otherwise. It then asks ActivityStack to finish
 * LoginActivity_. Because "1".equals is used, a null flag counts as not a first login.
 */
package com.melmetec.lemeng.login;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class LoginCallback implements ResponseListener {
	private BaseActivity activity;
	
	LoginCallback(BaseActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// 第一次登录先完善个人信息
		if ("1".equals(AppContext.user.getIs_first_login())) {
			activity.openActivity(FristSetInfoActivity_.class, true);
		} else {
			activity.openActivity(MainActivity.class, true);
		}
		// 注册后登录界面不再保留
		ActivityStack.finishActivity(LoginActivity_.class);
	}
}
