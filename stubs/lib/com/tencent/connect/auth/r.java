/*
 * Stand-in for the QQ SDK's QQAuth (obfuscated "com.tencent.connect.auth.r"): a(appId, context)
 * creates it, a() gives its token.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class r {
	private final QQToken token;

	private r(String appId) {
		token = new QQToken(appId);
	}

	public static r a(String appId, Context context) {
		return new r(appId);
	}

	public QQToken a() {
		return token;
	}
}
