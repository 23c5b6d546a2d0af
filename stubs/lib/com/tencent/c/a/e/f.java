/*
 * Stand-in for the WeChat SDK's SendMessageToWX.Resp (obfuscated "com.tencent.c.a.e.f"): the share
 * answer.
 */
package com.tencent.c.a.e;

import android.os.Bundle;

public class f extends com.tencent.c.a.d.b {
	public static final int TYPE = 2;

	public f(Bundle bundle) {
		super(bundle);
	}

	@Override
	public int a() {
		return TYPE;
	}
}
