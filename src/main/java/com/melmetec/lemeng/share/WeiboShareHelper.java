/*
 * Wraps the Weibo SDK for one activity: the constructor sets up authorization, loads any token
 * saved in the lemeng preferences and registers the share API. authorize starts SSO with a
 * WeiboAuthCallback, which uses accessToken and bindPending on this helper; share stores the link,
 * title and description and sends them as a share request when the installed Weibo app supports
 * the API.
 */
package com.melmetec.lemeng.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melmetec.lemeng.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 新浪微博操作辅助类
 * 
 *
 */
public final class WeiboShareHelper {

	/** 微博微博分享接口实例 */
	public IWeiboShareAPI shareApi = null;

	Activity activity;
	private WeiboAuth weiboAuth;

	/**
	 * Set from saved preferences in the constructor and replaced by WeiboAuthCallback after
	 * authorization.
	 */
	Oauth2AccessToken accessToken;
	public SsoHandler ssoHandler;

	/**
	 * Read only by the build methods, which share calls after assigning these.
	 */
	private String shareUrl, shareTitle, shareDescription;

	/**
	 * When true, a completed authorization binds the Weibo account instead of logging in.
	 */
	boolean bindPending;

	/**
	 * 初始化
	 * 
	 * @param activity
	 *            调用者
	 */
	public WeiboShareHelper(Activity activity) {
		Oauth2AccessToken token = null;
		this.activity = activity;
		this.weiboAuth = new WeiboAuth(this.activity, "YOUR_WEIBO_APP_KEY",
				"http://www.app.example/callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		// 读取已保存的AccessToken
		Context context = this.activity;
		if (context != null) {
			token = new Oauth2AccessToken();
			SharedPreferences preferences = context.getSharedPreferences("lemeng",
					Context.MODE_PRIVATE);

			// Reads the keys WeiboAuthCallback writes; when a key is absent the defaults given
			// here are used.
			token.setUid(preferences.getString("uid", ""));
			token.setToken(preferences.getString("access_token", ""));
			token.setExpiresTime(preferences.getLong("expires_in", 0));
		}

		this.accessToken = token;
		this.ssoHandler = new SsoHandler(this.activity, this.weiboAuth);

		if (this.accessToken.isSessionValid()) {
			this.showTokenInfo(true);
		}

		this.shareApi = WeiboShareSDK.createWeiboAPI(this.activity,
				"YOUR_WEIBO_APP_KEY");
		this.shareApi.registerApp();
		// The download listener is only registered when the Weibo app is missing.
		if (!this.shareApi.isWeiboAppInstalled()) {
			this.shareApi
					.registerWeiboDownloadListener(new WeiboDownloadListener(
							this));
		}
	}

	final void showTokenInfo(boolean hasExisted) {
		// getExpiresTime is a millisecond timestamp, formatted here as local date and time.
		String date = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
				.format(new java.util.Date(this.accessToken.getExpiresTime()));
		String format = this.activity
				.getString(R.string.weibosdk_demo_token_to_string_format_1);

		String message = String.format(format, this.accessToken.getToken(),
				date);
		if (hasExisted) {
			message = this.activity
					.getString(R.string.weibosdk_demo_token_has_existed)
					+ "\n" + message;
		}
	}

	private TextObject buildTextObject() {
		TextObject textObject = new TextObject();
		textObject.text = this.shareTitle;

		return textObject;
	}

	private WebpageObject buildWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// Each webpage object gets a fresh GUID as its identify value.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = this.shareTitle;
		mediaObject.description = this.shareDescription;

		// The thumbnail is always the default avatar drawable, decoded on every share.
		Bitmap bmp = BitmapFactory.decodeResource(
				this.activity.getResources(), R.drawable.avatar_default);
		mediaObject.setThumbImage(bmp);
		mediaObject.actionUrl = this.shareUrl;
		mediaObject.defaultText = mediaObject.title;

		return mediaObject;
	}

	/**
	 * 开始激活微博授权流程
	 */
	public final SsoHandler authorize() {
		// The returned handler is the one created in the constructor.
		this.ssoHandler
				.authorize(new WeiboAuthCallback(this));

		return this.ssoHandler;
	}

	/**
	 * 分享信息到新浪微博
	 * 
	 * @param shareUrl
	 *            分享的链接
	 * @param shareTitle
	 *            分享的标题
	 * @param shareDescription
	 *            分享的描述
	 */
	public final void share(String shareUrl, String shareTitle, String shareDescription) {
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		this.shareDescription = shareDescription;

		// Nothing is sent when the installed Weibo app does not support the share API.
		if (this.shareApi.isWeiboAppSupportAPI()) {
			int supportApi = this.shareApi.getWeiboAppSupportAPI();
			// Levels of 10351 and above get a multi-message request with separate text and webpage
			// objects; lower levels get a single-message request.
			if (supportApi >= 10351) {
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
				weiboMessage.textObject = this.buildTextObject();
				weiboMessage.mediaObject = this.buildWebpageObject();

				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// The current time in milliseconds serves as the transaction id.
				request.transaction = String.valueOf(System
						.currentTimeMillis());
				request.multiMessage = weiboMessage;

				this.shareApi.sendRequest(request);
			} else {
				WeiboMessage weiboMessage = new WeiboMessage();
				weiboMessage.mediaObject = this.buildTextObject();
				weiboMessage.mediaObject = buildWebpageObject();

				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System
						.currentTimeMillis());
				request.message = weiboMessage;

				this.shareApi.sendRequest(request);
			}
		}
	}

	/**
	 * 启用微博账号绑定
	 */
	public final void enableBindMode() {
		// Must be called before authorization completes for WeiboAuthCallback to take the bind
		// path.
		this.bindPending = true;
	}
}
