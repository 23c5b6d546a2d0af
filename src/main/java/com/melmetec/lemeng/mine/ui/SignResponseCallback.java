package com.melmetec.lemeng.mine.ui;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in answer of the wallet screen: stores today's sign date, adds the credits earned to the
 * balance, and shows both on the screen.
 */
final class SignResponseCallback implements ResponseListener {
	private MineCreditsActivitybak activity;

	SignResponseCallback(MineCreditsActivitybak activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject jsonObject) {
		try {
			AppContext.credits.setSign_date(new SimpleDateFormat("yyyyMMdd").format(new Date()));
			AppContext.credits.setSign_continue(jsonObject.getString("sign_continue"));
			AppContext.user.setCredits((Integer.valueOf(AppContext.user.getCredits()) + Integer.valueOf(jsonObject.getString("credits"))) + "");
			activity.creditsText.setText(AppContext.user.getCredits());
			activity.signButton.setText("已签到");
			activity.signButton.setEnabled(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}
}
