/*
 * Shows one food's nutrient details: it reads the food id and name passed by the search screen,
 * uses the name as the title and posts the id with the session token to the detail service.
 * FoodDetailCallback fills food, elements and values, then attaches the list adapter.
 */
package com.melmetec.lemeng.found.food;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Food;
import com.melmetec.lemeng.net.HttpClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodDetailActivity extends BaseActivity {

	private String session;
	Food food;
	/**
	 * Nutrient labels, null until the detail reply sets them from a resource array.
	 */
	String[] elements;
	ArrayList<String> values = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_detail);
		session = AppContext.token;
		Intent intent = getIntent();
		String foodId = intent.getStringExtra("foodId");
		String foodName = intent.getStringExtra("foodName");
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(foodName);
		actionBar.setDisplayHomeAsUpEnabled(true);

		JSONObject param = new JSONObject();
		try {
			param.put("session", session);
			param.put("foodId", foodId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.foodDetailUrl, param,
				new FoodDetailCallback(this));

	}
}
