/*
 * Stand-in for the WeChat SDK's SendMessageToWX.Req (obfuscated "com.tencent.c.a.e.e"): a_3 the
 * transaction, b the message, c the scene (0 a chat, 1 moments).
 */
package com.tencent.c.a.e;

public class e extends com.tencent.c.a.d.a {
	public String a_3;
	public h b;
	public int c;
}
