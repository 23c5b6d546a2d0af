/*
 * Stand-in for the QQ SDK's Tencent entry class (obfuscated "com.tencent.tauth.c"): a(appId,
 * context) creates it, a(activity, params, listener) shares to Qzone through the stand-in client.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class c {
	private final String appId;

	private c(String appId) {
		this.appId = appId;
	}

	public static c a(String appId, Context context) {
		return new c(appId);
	}

	public void a(Activity activity, Bundle params, b listener) {
		QQStandIn.share(params, listener);
	}
}
