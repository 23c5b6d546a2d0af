/*
 * Handles the order request's reply by storing the returned credits balance on the shared
 * AppContext user and then showing the exchange-success dialog.
 */
package com.melmetec.lemeng.mine.ui.currency;

import com.melmetec.lemeng.app.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

final class CreditsUpdateCallback implements
		com.melmetec.lemeng.net.tool.ResponseListener {

	private UserAddressActivity activity;

	CreditsUpdateCallback(UserAddressActivity useraddressactivity) {
		activity = useraddressactivity;
	}

	@Override
	public final boolean handleCode(int i) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject jobject) {
		// If the credits field is missing, the exception is only logged and the success dialog
		// still follows.
		try {
			AppContext.user.setCredits(jobject.getString("credits"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UserAddressActivity.showExchangeSuccessDialog(activity);
	}
}
