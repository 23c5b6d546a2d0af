/*
 * Stand-in for Umeng analytics' MobclickAgent: a plain stand-in that reports nowhere; page and
 * session events only go to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	private MobclickAgent() {
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "page end " + page);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "session resume");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "session pause");
	}

	/** There is no online configuration to fetch. */
	public static void updateOnlineConfig(Context context) {
	}
}
