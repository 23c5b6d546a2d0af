/*
 * Handles the credits query reply for CurrencyActivity. It schedules the pull-to-refresh spinner
 * to stop one second later. When status is "0", it parses the credits object with Gson and stores
 * it on the activity and in AppContext.credits, then redraws the credits views.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Handler;

import com.google.gson.Gson;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.Credits;

import org.json.JSONException;
import org.json.JSONObject;

final class CurrencyCallback implements
		com.melmetec.lemeng.net.tool.ResponseListener {

	/**
	 * Read by StopRefreshRunnable to reach the activity's refresh layout after the delay.
	 */
	final CurrencyActivity activity;

	CurrencyCallback(CurrencyActivity currencyactivity) {
		super();
		activity = currencyactivity;
	}

	@Override
	public final void onResponse(JSONObject jsonobject) {
		try{
			JSONObject jsonobject1;
			(new Handler()).postDelayed(new StopRefreshRunnable(this), 1000L);
			// Any status other than "0" keeps the previous credits, but the views are still
			// refreshed; a missing status field skips the refresh.
			if ("0".equals(jsonobject.getString("status"))) {
				Gson gson = new Gson();
				jsonobject1 = jsonobject.getJSONObject("credits");
			    activity.credits = gson.fromJson(jsonobject1.toString(), Credits.class);
			    AppContext.credits = activity.credits;
			}
			CurrencyActivity.refreshCreditsViews(activity);
		   }catch(JSONException josnEx){
			   josnEx.printStackTrace();
		  }
	}

	@Override
	public final boolean handleCode(int i1) {
		return false;
	}

}
