/*
 * Stand-in for the Weibo client's share service (the Weibo SDK's share API implementation).
 * It acts as an installed client that supports text-and-media messages; a share request is taken
 * as posted and kept as the last post, where a test can read it.
 */
package com.sina.weibo.sdk.api.share;

import android.util.Log;

public final class WeiboShareStandIn implements IWeiboShareAPI {
	/** The API level the stand-in client reports (high enough for multi messages). */
	static final int SUPPORT_API = 10351;

	/** The last request the stand-in client took, or null. */
	public static volatile BaseRequest lastRequest;

	private final String appKey;
	private boolean registered;

	WeiboShareStandIn(String appKey) {
		this.appKey = appKey;
	}

	@Override
	public boolean registerApp() {
		registered = true;
		return true;
	}

	@Override
	public boolean isWeiboAppInstalled() {
		return true;
	}

	/** The client is installed, so the listener is never told of a declined download. */
	@Override
	public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
	}

	@Override
	public boolean isWeiboAppSupportAPI() {
		return true;
	}

	@Override
	public int getWeiboAppSupportAPI() {
		return SUPPORT_API;
	}

	@Override
	public boolean sendRequest(BaseRequest request) {
		if (!registered) {
			return false;
		}
		Log.d("WeiboShare", "posted for " + appKey + ": " + request.transaction);
		lastRequest = request;
		return true;
	}
}
