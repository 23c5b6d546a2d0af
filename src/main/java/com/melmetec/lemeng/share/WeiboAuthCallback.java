/*
 * Handles the result of the Weibo SSO authorization started by WeiboShareHelper.authorize. On a
 * valid token it stores the token on the helper and in the lemeng preferences, then either posts a
 * bind request, when the helper is in bind mode, or logs in through FeedRenderer; an invalid
 * token, a cancel or an exception only shows a toast.
 */
package com.melmetec.lemeng.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.feedlist.FeedRenderer;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博认证回调
 * 
 *
 */
final class WeiboAuthCallback implements WeiboAuthListener {

	private WeiboShareHelper helper;

	/**
	 * 初始化
	 * 
	 * @param helper
	 *            微博分享辅助类
	 */
	WeiboAuthCallback(WeiboShareHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onCancel() {
		Toast.makeText(this.helper.activity,
				R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void onComplete(Bundle values) {
		this.helper.accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (this.helper.accessToken.isSessionValid()) {
			this.helper.showTokenInfo(false);

			// 保存AccessToken
			Context context = this.helper.activity;
			Oauth2AccessToken token = this.helper.accessToken;
			// Saves the uid, token and expiry time under the keys WeiboShareHelper's constructor
			// reads back, so a later helper starts with this token.
			if (context != null && token != null) {
				SharedPreferences.Editor editor = context.getSharedPreferences(
						"lemeng", Context.MODE_PRIVATE).edit();
				editor.putString("uid", token.getUid());
				editor.putString("access_token", token.getToken());
				editor.putLong("expires_in", token.getExpiresTime());

				editor.commit();
			}

			Toast.makeText(this.helper.activity,
					R.string.weibosdk_demo_toast_auth_success,
					Toast.LENGTH_SHORT).show();
			// bindPending, set by enableBindMode, picks binding the Weibo account to the signed-in
			// user over logging in with it.
			if (this.helper.bindPending) {
				String accessToken = this.helper.accessToken.getToken();
				System.out.println("wbBind-wbBind");
				User user = AppContext.user;
				try {
					JSONObject params = new JSONObject();
					params.put("session", AppContext.token);
					// The request carries the session token, platform type "1", AppContext.user's
					// id and the Weibo access token; WeiboBindCallback handles the reply.
					params.put("platform_type", "1");
					params.put("platform_id", user.getId());
					params.put("token", accessToken);
					HttpClient.post(ApiUrls.bindUrl, params,
							new WeiboBindCallback(this.helper));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				FeedRenderer.login(1,
						this.helper.accessToken.getUid(),
						this.helper.accessToken.getToken(), true,
						new WeiboLoginCallback(this.helper));
			}
		} else {
			// For an invalid token the code value from the result, when present, is appended to
			// the failure text.
			String code = values.getString("code");
			String message = this.helper.activity
					.getString(R.string.weibosdk_demo_toast_auth_failed);
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}

			Toast.makeText(this.helper.activity, message, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		Toast.makeText(this.helper.activity,
				"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
