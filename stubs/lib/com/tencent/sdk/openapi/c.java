/*
 * Stand-in for the WeChat SDK's factory under its second obfuscated name
 * ("com.tencent.sdk.openapi.c"): the same as com.tencent.c.a.g.c.
 */
package com.tencent.sdk.openapi;

import android.content.Context;

public final class c {

	private c() {
	}

	public static com.tencent.c.a.g.a a(Context context, String appId) {
		return com.tencent.c.a.g.c.a(context, appId);
	}
}
