/*
 * Handles the server's reply to a Weibo bind request by adding a platform entry built from the
 * reply to AppContext.user and showing a success toast.
 */
package com.melmetec.lemeng.share;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.PlatForms;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博绑定的回调
 * 
 *
 */
final class WeiboBindCallback implements ResponseListener {
	private WeiboShareHelper helper;

	/**
	 * 初始化
	 * 
	 * @param helper
	 *            微博操作辅助类实例
	 */
	WeiboBindCallback(WeiboShareHelper helper) {
		this.helper = helper;
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject response) {
		User user=AppContext.user;
		ArrayList<PlatForms> entities = user.getPlatforms();
		PlatForms platform = new PlatForms();
		try {
			// If either field is missing, the exception is printed and the entry is still added
			// with whatever was set before it.
			platform.setId(response.getString("platform_id"));
			platform.setType(response.getString("platform_type"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		entities.add(platform);
		user.setPlatforms(entities);
		com.lidroid.xutils.db.sqlite.AppUtils.toast(helper.activity, "绑定成功");
	}
}
