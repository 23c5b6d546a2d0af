/*
 * Stand-in for the WeChat SDK's SendAuth.Resp (obfuscated "com.tencent.c.a.e.d"): the sign-in
 * answer, b the authorisation code.
 */
package com.tencent.c.a.e;

import android.os.Bundle;

public class d extends com.tencent.c.a.d.b {
	public static final int TYPE = 1;
	public static final String KEY_CODE = "wechat_resp_code";

	public String b;

	public d(Bundle bundle) {
		super(bundle);
		b = bundle.getString(KEY_CODE);
	}

	@Override
	public int a() {
		return TYPE;
	}
}
