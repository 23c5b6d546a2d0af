/*
 * Stand-in for the QQ SDK's log helper as the first commit's decompiled com.tencent.connect.auth
 * classes call it (its messages were lost in decompiling, so it logs only that it was called).
 */
package com.tencent.base.log;

import android.util.Log;

public final class Logger {
	private static final String TAG = "openSDK";

	private Logger() {
	}

	public static void log() {
		Log.d(TAG, "openSDK event");
	}

	public static void logError() {
		Log.e(TAG, "openSDK error");
	}
}
