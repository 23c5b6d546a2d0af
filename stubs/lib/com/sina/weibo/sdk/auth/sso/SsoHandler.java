/*
 * Stand-in for the Weibo SDK's SsoHandler. There is no Weibo client here: authorising signs the
 * stand-in Weibo account in at once and hands its uid and a fresh access token to the app's
 * listener on the main thread, as the SDK's own authorisation answer does. A test may make the
 * next authorisation a cancelled one with cancelNext; nothing in the app calls it.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
	/** The uid of the one Weibo account the stand-in signs in. */
	public static final String STAND_IN_UID = "5000000001";
	/** Lifetime of a token handed out, in seconds (30 days). */
	private static final String EXPIRES_IN = "2592000";

	/** Set by a test: the next authorisation is cancelled. */
	private static volatile boolean cancelNext;

	private final Activity activity;
	private final WeiboAuth auth;

	public SsoHandler(Activity activity, WeiboAuth auth) {
		this.activity = activity;
		this.auth = auth;
	}

	/** For tests only: the user cancels the next authorisation. */
	public static void cancelNext() {
		cancelNext = true;
	}

	public void authorize(final WeiboAuthListener listener) {
		final boolean cancelled = cancelNext;
		cancelNext = false;
		final Bundle values = new Bundle();
		values.putString("uid", STAND_IN_UID);
		values.putString("access_token", "wb" + UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (cancelled) {
					listener.onCancel();
				} else {
					listener.onComplete(values);
				}
			}
		});
	}

	/**
	 * The stand-in authorises without leaving the app, so no client result ever comes back
	 * through the activity.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
