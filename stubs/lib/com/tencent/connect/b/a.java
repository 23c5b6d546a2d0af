/*
 * Stand-in for the QQ SDK's QQShare (obfuscated "com.tencent.connect.b.a"): a(activity, params,
 * listener) shares to QQ through the stand-in client.
 */
package com.tencent.connect.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.QQStandIn;

public class a {
	private final QQToken token;

	public a(Context context, QQToken token) {
		this.token = token;
	}

	public void a(Activity activity, Bundle params, com.tencent.tauth.b listener) {
		QQStandIn.share(params, listener);
	}
}
