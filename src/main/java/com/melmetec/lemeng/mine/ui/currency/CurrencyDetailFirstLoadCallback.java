/*
 * Handles the first page of credit records. Each element of the response's "record" array is
 * parsed with Gson and appended to the fragment's records list. The empty-state view is shown only
 * when the list is still empty, and then the adapter is told to redraw. A response without a
 * "record" array is logged and leaves the list and the views unchanged.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Record;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CurrencyDetailFirstLoadCallback implements ResponseListener{

	private CurrencyDetailFragment fragment;
	CurrencyDetailFirstLoadCallback(CurrencyDetailFragment fragment){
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
            // This check runs after appending, so records already in the list also count. The
            // empty view shows only when the total is zero.
            if (fragment.records.size() == 0){
            	fragment.emptyView.setVisibility(View.VISIBLE);
            }else{
            	fragment.emptyView.setVisibility(View.GONE);
            }
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
