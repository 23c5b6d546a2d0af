/*
 * Stand-in for the QQ SDK's UiError (obfuscated "com.tencent.tauth.d"): b the error message.
 */
package com.tencent.tauth;

public class d {
	public String b;
}
