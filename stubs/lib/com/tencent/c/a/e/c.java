/*
 * Stand-in for the WeChat SDK's SendAuth.Req (obfuscated "com.tencent.c.a.e.c"): b scope, c state.
 */
package com.tencent.c.a.e;

public class c extends com.tencent.c.a.d.a {
	public String b;
	public String c;
}
