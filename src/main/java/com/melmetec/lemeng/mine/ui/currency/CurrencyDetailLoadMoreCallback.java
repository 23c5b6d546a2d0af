/*
 * Appends the next page of credit records from the response's "record" array to the fragment's
 * list and redraws the adapter. One second later, StopDetailRefreshTask stops the list's refresh
 * indicator. The stop is scheduled on both the success path and the JSON-failure path, so a bad
 * response still ends the indicator.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Handler;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Record;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CurrencyDetailLoadMoreCallback implements ResponseListener{

	/**
	 * Package-visible so that StopDetailRefreshTask can reach the fragment's list view through
	 * this callback.
	 */
	final CurrencyDetailFragment fragment;
	
	CurrencyDetailLoadMoreCallback(CurrencyDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Gson gson =  new Gson();
        JSONArray jsonArray;
        try {
            jsonArray = response.getJSONArray("record");
            for (int i = 0; i < jsonArray.length(); i++) {
                Record record = gson.fromJson(jsonArray.getJSONObject(i).toString(), Record.class);
                fragment.records.add(record);
            }
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new StopDetailRefreshTask(this), 1000);
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            new Handler().postDelayed(new StopDetailRefreshTask(this), 1000);
        }
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
