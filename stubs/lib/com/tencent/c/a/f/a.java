/*
 * Stand-in for the WeChat SDK's PayReq (obfuscated "com.tencent.c.a.f.a"): b app id, c partner
 * id, d prepay id, e nonce, f time stamp, g package, h sign.
 */
package com.tencent.c.a.f;

public class a extends com.tencent.c.a.d.a {
	public String b;
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public String h;
}
