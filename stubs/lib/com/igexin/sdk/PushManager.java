/*
 * Stand-in for the Getui push SDK's PushManager: a plain stand-in; initialising registers with no
 * push service, so no client id and no push arrive.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public final class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		Log.d("PushManager", "push initialised for " + context.getPackageName());
	}
}
