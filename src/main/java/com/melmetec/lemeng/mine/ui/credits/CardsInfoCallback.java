/*
 * On a successful response it closes the card info activity; the response body is ignored, and
 * handleCode returns false for every code.
 */
package com.melmetec.lemeng.mine.ui.credits;

import org.json.JSONObject;

import com.melmetec.lemeng.net.tool.ResponseListener;

final class CardsInfoCallback implements ResponseListener {
	private CardsInfoActivity activity;
	
	CardsInfoCallback(CardsInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		activity.finish();
	}

}
