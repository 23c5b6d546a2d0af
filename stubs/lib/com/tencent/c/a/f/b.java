/*
 * Stand-in for the WeChat SDK's PayResp (the pay answer, type 5).
 */
package com.tencent.c.a.f;

import android.os.Bundle;

public class b extends com.tencent.c.a.d.b {
	public static final int TYPE = 5;

	public b(Bundle bundle) {
		super(bundle);
	}

	@Override
	public int a() {
		return TYPE;
	}
}
