/*
 * Handles every page of exchange orders, the first and the later ones alike. It parses the
 * response's "list" array into OrderList objects and appends them to the fragment. It shows the
 * empty view only when no orders are held, redraws the adapter, and one second later stops the
 * list's refresh indicator through StopExchangeRefreshTask. On a JSON error it still schedules
 * that stop.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.OrderList;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CurrencyExchangeLoadCallback implements ResponseListener{

	/**
	 * Package-visible so that StopExchangeRefreshTask can reach the fragment's list view.
	 */
	final CurrencyExchangeFragment fragment;
	
	CurrencyExchangeLoadCallback(CurrencyExchangeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		Gson gson =  new Gson();
        JSONArray jsonArray;
        try {
            jsonArray = response.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                OrderList order = gson.fromJson(jsonArray.getJSONObject(i).toString(), OrderList.class);
                fragment.orders.add(order);
            }
            if (fragment.orders.size() == 0){
            	fragment.emptyView.setVisibility(View.VISIBLE);
            }else{
            	fragment.emptyView.setVisibility(View.GONE);
            }
            Handler handler = new Handler();
            handler.postDelayed(new StopExchangeRefreshTask(this), 1000);
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            new Handler().postDelayed(new StopExchangeRefreshTask(this), 1000);
        }
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
