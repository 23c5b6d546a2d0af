/*
 * Stand-in for the WeChat SDK's BaseResp (obfuscated "com.tencent.c.a.d.b"): field a is the error
 * code (0 done, -2 cancelled, -4 refused, -1 failed), a() the answer's type (1 sign-in, 2 share,
 * 5 pay).
 */
package com.tencent.c.a.d;

import android.os.Bundle;

import com.tencent.sdk.core.model.BaseResponse;

public abstract class b extends BaseResponse {
	/** Bundle keys the stand-in WeChat puts its answer under. */
	public static final String KEY_TYPE = "wechat_resp_type";
	public static final String KEY_ERR_CODE = "wechat_resp_errcode";

	public int a;

	protected b(Bundle bundle) {
		a = bundle.getInt(KEY_ERR_CODE);
	}

	public abstract int a();
}
