/*
 * Stand-in for the QQ client behind the QQ SDK's share calls: a share is taken (kept as
 * lastShare, where a test can read it) and reported done to the listener on the main thread,
 * with the answer {"ret":0}.
 */
package com.tencent.tauth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class QQStandIn {
	/** The parameters of the last share the stand-in client took, or null. */
	public static volatile Bundle lastShare;

	private QQStandIn() {
	}

	public static void share(Bundle params, final b listener) {
		lastShare = params;
		final JSONObject answer = new JSONObject();
		try {
			answer.put("ret", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.a(answer);
			}
		});
	}
}
