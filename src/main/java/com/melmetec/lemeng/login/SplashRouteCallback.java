/*
 * Routes the splash screen after auto-login. A code given to handleCode opens login; a response
 * opens first-time setup when the user's is_first_login is "1", and MainActivity otherwise. Both
 * paths pass openActivity 3000 minus the milliseconds since startTime, or 100 once three seconds
 * have passed.
 */
package com.melmetec.lemeng.login;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class SplashRouteCallback implements ResponseListener {
	private SplashActivity activity;
	
	SplashRouteCallback(SplashActivity splashActivity) {
		activity = splashActivity;
	}
	
	@Override
	public final boolean handleCode(int code) {
		int splashSleepTime;
		int passedTime = (int) (System.currentTimeMillis() - activity.startTime);
		if (passedTime < 3000) {
			// Example: 1200 ms elapsed gives 1800; 3500 ms elapsed gives 100.
			splashSleepTime = 3000 - passedTime;
		} else {
			splashSleepTime = 100;
		}
		activity.openActivity(LoginActivity_.class, splashSleepTime);
		return true;
	}

	@Override
	public final void onResponse(JSONObject response) {
		int splashSleepTime;
		int passedTime = (int) (System.currentTimeMillis() - activity.startTime);
		if (passedTime < 3000) {
			splashSleepTime = 3000 - passedTime;
		} else {
			splashSleepTime = 100;
		}
		// When AppContext.user is null, no screen is opened.
		if (AppContext.user != null) {
			if ("1".equals(AppContext.user.getIs_first_login())) {
				activity.openActivity(FristSetInfoActivity_.class, splashSleepTime);
			} else {
				activity.openActivity(MainActivity.class, splashSleepTime);
			}
		}
	}
}
