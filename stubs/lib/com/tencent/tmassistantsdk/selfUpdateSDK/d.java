/*
 * Stand-in for the Tencent MyApp self-update SDK's manager (obfuscated name "d"). There is no
 * store here, so a check always finds no update: the state stays "no update", the listener only
 * hears the check's answer, and install has nothing to install.
 */
package com.tencent.tmassistantsdk.selfUpdateSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class d {
	/** State and answer status: there is no update. */
	static final int STATE_NO_UPDATE = 1;

	private static final d INSTANCE = new d();

	private a listener;

	private d() {
	}

	public static d a() {
		return INSTANCE;
	}

	/** Init with the store app id and channel; the listener hears later answers. */
	public void a(Context context, long appId, String channel, a listener) {
		this.listener = listener;
	}

	/** Checks for an update: none is found, and the listener is told so on the main thread. */
	public void a(Context context) {
		final a target = listener;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.a(new l(STATE_NO_UPDATE));
			}
		});
	}

	/** Unregisters the listener. */
	public void a(a listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public int c() {
		return STATE_NO_UPDATE;
	}

	/** Installs a ready update; there never is one. */
	public void b() {
	}

	/** Takes back a check's answer to start its download; an answer of no update starts none. */
	public void a(l info) {
	}
}
