/*
 * Fills the exchange center from one response. Products from the "list" array are appended to the
 * activity's products. Then each id in the "slider" array is matched against those products, and
 * every match adds a Slider built from the id and the product's first picture. bindData runs only
 * after both arrays parse; a JSON error in either one skips it.
 */
package com.melmetec.lemeng.mine.ui.currency;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Product;
import com.melmetec.lemeng.model.Slider;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeCenterLoadCallback implements ResponseListener{
	private ExchangeCenterActivity activity;
	ExchangeCenterLoadCallback(ExchangeCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(JSONObject response) {
	
		 try {
             Gson gson = new Gson();
             JSONArray jsonArray = response.getJSONArray("list");
             for (int i = 0; i < jsonArray.length(); i++) {
                 Product product = gson.fromJson(jsonArray.get(i).toString(), Product.class);
                 activity.products.add(product);
             }
           
             // Slider ids are matched only against products already in the list. An id with no
             // match adds no slider, and if several products share the id, each of them adds one.
             jsonArray = response.getJSONArray("slider");
            for (int i = 0; i < jsonArray.length(); i++) {
            	String id = jsonArray.getString(i);
            	for (int j = 0; j < activity.products.size(); j++){
            		if (id.equals(activity.products.get(j).getId())){
            			Slider slider = new Slider(id, activity.products.get(j).getPic1());
            			activity.sliders.add(slider);
            		}
            	}
            	
            }
            ExchangeCenterActivity.bindData(activity);
         } catch (JSONException e) {
             e.printStackTrace();
         }
		
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
