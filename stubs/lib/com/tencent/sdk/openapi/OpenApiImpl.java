/*
 * Stand-in for the WeChat SDK's API implementation under its plain names (OpenApi, as the first
 * commit's ApiFactory creates it): the same stand-in WeChat as com.tencent.c.a.g.c hands out.
 */
package com.tencent.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.sdk.core.model.BaseRequest;

final class OpenApiImpl implements OpenApi {
	private final com.tencent.c.a.g.a api;

	OpenApiImpl(Context context, String appId) {
		this.api = com.tencent.c.a.g.c.a(context, appId);
		this.api.a(appId);
	}

	/** The stand-in WeChat does not check app signatures. */
	@Override
	public boolean checkSignature(String signature) {
		return true;
	}

	@Override
	public int getSdkVersion() {
		return api.b();
	}

	@Override
	public boolean handleIntent(Intent intent, final ApiCallback callback) {
		return api.a(intent, new b() {
			@Override
			public void a(com.tencent.c.a.d.b response) {
				callback.onResponse(response);
			}
		});
	}

	@Override
	public boolean handleRequest(BaseRequest request) {
		return request instanceof com.tencent.c.a.d.a && api.a((com.tencent.c.a.d.a) request);
	}

	@Override
	public boolean isReady() {
		return api.a();
	}
}
