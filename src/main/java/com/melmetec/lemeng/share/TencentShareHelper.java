/*
 * Holds the activity and the Tencent objects used for QQ and Qzone sharing; each share method
 * hands the bundle to a Runnable on a new thread, which reports back through the listener classes
 * beside it.
 */
package com.melmetec.lemeng.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.auth.r;

/**
 * 腾讯QQ分享操作辅助类
 * 
 *
 */
public final class TencentShareHelper {

	/** 腾讯的API实例 */
	private static r tencentApi = null;

	com.tencent.connect.b.a qqShare = null;

	public Activity activity;
	com.tencent.tauth.c tauth;

	/**
	 * 初始化
	 * 
	 * @param activity
	 *            调用者
	 */
	public TencentShareHelper(Activity activity) {
		this.activity = activity;

		// Tecent API相关参数
		tencentApi = r.a("YOUR_QQ_APP_ID", activity.getApplicationContext());
		// tencentApi, set just above, is static, so each new helper replaces the instance an
		// earlier helper created.
		this.tauth = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", this.activity);
	}

	/**
	 * 在后台线程中分享
	 * 
	 * @param params
	 *            参数
	 */
	public final void shareToQQ(Bundle params) {
		// qqShare is rebuilt on every call from the static tencentApi, before the thread that uses
		// it starts.
		this.qqShare = new com.tencent.connect.b.a(this.activity,
				tencentApi.a());

		new Thread(new TencentShareRunnable(this, params)).start();
	}

	/**
	 * 在后台线程中分享
	 * 
	 * @param params
	 *            参数
	 */
	public final void shareToQzone(Bundle params) {
		new Thread(new TencentQzoneRunnable(this, params)).start();
	}
}
