/*
 * Handles the server's reply to the Weibo login: it opens the first-time setup screen or the main
 * screen, based on AppContext.user, and finishes the helper's activity.
 */
package com.melmetec.lemeng.share;

import android.content.Intent;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.login.FristSetInfoActivity_;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

/**
 * 新浪微博登录的回调
 * 
 *
 */
final class WeiboLoginCallback implements ResponseListener {

	private WeiboShareHelper helper;

	/**
	 * 初始化
	 * 
	 * @param helper
	 *            微博分享操作辅助类
	 */
	WeiboLoginCallback(WeiboShareHelper helper) {
		this.helper = helper;
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject response) {
		String isFirst = AppContext.user.getIs_first_login();
		Intent intent = new Intent();
		// Only the exact string "1" picks the setup screen; a null value goes to the main screen.
		if ("1".equals(isFirst)) {
			intent.setClass(this.helper.activity, FristSetInfoActivity_.class);
		} else {
			intent.setClass(this.helper.activity, MainActivity.class);
		}
		this.helper.activity.startActivity(intent);

		this.helper.activity.finish();
	}
}
