/*
 * Stand-in for the WeChat SDK's WXAPIFactory (obfuscated "com.tencent.c.a.g.c").
 */
package com.tencent.c.a.g;

import android.content.Context;

public final class c {

	private c() {
	}

	public static a a(Context context, String appId) {
		return new WeChatStandIn(context, appId);
	}
}
