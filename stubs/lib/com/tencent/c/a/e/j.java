/*
 * Stand-in for the WeChat SDK's WXWebpageObject (obfuscated "com.tencent.c.a.e.j"): a_3 the
 * page's URL.
 */
package com.tencent.c.a.e;

public class j {
	public String a_3;
}
