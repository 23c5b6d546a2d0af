/*
 * Stand-in for the WeChat SDK's IWXAPI (obfuscated "com.tencent.c.a.g.a"): a(String) registers the
 * app, a() is WeChat installed, b() its API level, a(req) sends a request, a(Intent, handler)
 * hands an answer WeChat delivered in an intent to the handler.
 */
package com.tencent.c.a.g;

import android.content.Intent;

public interface a {
	boolean a(String appId);

	boolean a();

	int b();

	boolean a(com.tencent.c.a.d.a request);

	boolean a(Intent intent, com.tencent.sdk.openapi.b handler);
}
