/*
 * Parses a server response's "cards" array into Cards objects with Gson, appends each to the
 * activity's shared cards list, then has the adapter redraw. A response without that array is only
 * logged.
 */
package com.melmetec.lemeng.mine.ui.credits;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Cards;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AddCardsLoadCallback implements ResponseListener {
	private AddCardsActivity activity;
	
	AddCardsLoadCallback(AddCardsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleCode(int code) {
		return false;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		try {
			JSONArray cardsArray = jsonObject.getJSONArray("cards");
			Gson gson = new Gson();
			for (int i = 0; i < cardsArray.length(); i++) {
				String json = cardsArray.get(i).toString();
				Cards card = gson.fromJson(json, Cards.class);
				// Appends to whatever the list already holds; nothing here clears it first.
				activity.cards.add(card);
			}
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
