/*
 * Runs after a card delete request succeeds: reloads the card list through the activity and shows
 * a toast reporting the deletion.
 */
package com.melmetec.lemeng.mine.ui.credits;

import org.json.JSONObject;

import com.melmetec.lemeng.net.tool.ResponseListener;

final class CardDeleteCallback implements ResponseListener {
	private AddCardsActivity activity;
	CardDeleteCallback(AddCardsActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean handleCode(int code) {
		return false;
	}
	@Override
	public void onResponse(JSONObject jsonObject) {
		activity.loadCards();
		com.lidroid.xutils.util.DataUtils.toast(activity, "删除成功");
	}
}
