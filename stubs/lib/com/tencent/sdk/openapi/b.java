/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (obfuscated "com.tencent.sdk.openapi.b"): told
 * of WeChat's answer.
 */
package com.tencent.sdk.openapi;

public interface b {
	void a(com.tencent.c.a.d.b response);
}
