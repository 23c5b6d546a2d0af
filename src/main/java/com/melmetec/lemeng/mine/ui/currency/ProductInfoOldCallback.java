/*
 * Parses the response's "product" object into a Product, stores it on ProductInfoActivityOld, and
 * calls the activity's static showProduct. Unlike ProductInfoCallback, only JSONException is
 * caught here, so a JsonSyntaxException from Gson propagates to the caller.
 */
package com.melmetec.lemeng.mine.ui.currency;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Product;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductInfoOldCallback implements ResponseListener{

	private ProductInfoActivityOld activity;
	ProductInfoOldCallback(ProductInfoActivityOld activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(JSONObject response) {
		try {
			Gson gson = new Gson();
			JSONObject jsonObject = response.getJSONObject("product");
			// showProduct runs only after product is set. A missing "product" object skips both.
			activity.product = gson.fromJson(jsonObject.toString(), Product.class);
			ProductInfoActivityOld.showProduct(activity);
		 } catch (JSONException e) {
             e.printStackTrace();
         }
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}

}
