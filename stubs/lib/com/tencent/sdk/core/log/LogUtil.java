/*
 * Stand-in for the WeChat SDK's log helper.
 */
package com.tencent.sdk.core.log;

import android.util.Log;

public final class LogUtil {

	private LogUtil() {
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
