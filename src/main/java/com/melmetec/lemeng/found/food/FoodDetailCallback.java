/*
 * Handles the food detail reply: it parses the food object, writes the heading and calory text,
 * stores the nutrient values and labels on the activity and only then attaches the
 * FoodDetailAdapter that reads them. A reply without a food object is logged and leaves the screen
 * unfilled.
 */
package com.melmetec.lemeng.found.food;

import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.Food;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.widget.ScrollListView;

import org.json.JSONException;
import org.json.JSONObject;

final class FoodDetailCallback implements ResponseListener {

	private FoodDetailActivity activity;

	FoodDetailCallback(FoodDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleCode(int code) {
	    return false;
	}

	@Override
	public final void onResponse(JSONObject response) {

		try {
			Gson gson = new Gson();
			this.activity.food = gson.fromJson(response.getJSONObject("food")
					.toString(), Food.class);

			ScrollView scrollView = (ScrollView) this.activity
					.findViewById(R.id.sl_food_detail);
			ScrollListView listView = (ScrollListView) this.activity
					.findViewById(R.id.lv_food_detail);

			StringBuffer buffer = new StringBuffer();
			buffer.append("每100克").append(this.activity.food.getName())
					.append("热量为:");

			((TextView) this.activity.findViewById(R.id.tv_title_weight))
					.setText(buffer);
			((TextView) this.activity.findViewById(R.id.tv_calory))
					.setText(this.activity.food.getCalory());

			listView.setClickable(false);
			// Values are added in the order carbohydrate, fat, protein, dietary fiber, and each is
			// matched by index to a label from the food_element array.
			this.activity.values.add(this.activity.food.getCarbohydrate());
			this.activity.values.add(this.activity.food.getFat());
			this.activity.values.add(this.activity.food.getProtein());
			this.activity.values.add(this.activity.food.getFiber_dietary());
			this.activity.elements = this.activity.getResources().getStringArray(
			        R.array.food_element);

			// With no labels the list holds only the header row, so it takes a shape rounded at
			// the top.
			if (this.activity.elements.length == 0) {
				listView.setBackgroundResource(R.drawable.s_top_corner_round);
			} else {
				listView.setBackgroundResource(R.drawable.s_corner_round);
			}

			listView.setAdapter(new FoodDetailAdapter(this.activity));
			// Returns the outer scroll view to the top once the list is filled.
			scrollView.smoothScrollTo(0, 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
