/*
 * Parses the response's "product" object into a Product, stores it on ProductInfoActivity, and
 * then calls bindProduct with it. A missing object or malformed JSON is logged and leaves the
 * activity's current product and views untouched.
 */
package com.melmetec.lemeng.mine.ui.currency;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melmetec.lemeng.model.Product;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductInfoCallback implements ResponseListener{

	private ProductInfoActivity activity;
	ProductInfoCallback(ProductInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(JSONObject response) {
		Gson gson = new Gson();
        try {
	        activity.product = gson.fromJson(response.getJSONObject("product").toString(), Product.class);
	        activity.bindProduct(activity.product);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
