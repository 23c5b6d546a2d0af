/*
 * Stand-in for the WeChat SDK's WXMediaMessage (obfuscated "com.tencent.c.a.e.h"): a the media
 * object, b title, c description, d thumbnail bytes.
 */
package com.tencent.c.a.e;

public class h {
	public j a;
	public String b;
	public String c;
	public byte[] d;

	public h(j mediaObject) {
		this.a = mediaObject;
	}
}
