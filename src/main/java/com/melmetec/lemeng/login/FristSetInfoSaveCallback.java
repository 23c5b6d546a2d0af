/*
 * Finishes first-login profile setup. When a response arrives, it dismisses the progress dialog,
 * copies the values captured at construction into the shared AppContext.user, and opens
 * MainActivity. handleCode returns false for every code, so that path leaves the dialog and user
 * untouched.
 */
package com.melmetec.lemeng.login;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.mine.tool.CommonDialog;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class FristSetInfoSaveCallback implements ResponseListener {
	private final int category;
	private final String height;
	private final String city;
	private final String birthday;
	private FristSetInfoActivity activity;
	private final String gender;
	private final CommonDialog loader;
	private final String weight;
	
	/**
	 * The fifth argument, iconnN, is the one stored as the user's height.
	 */
	FristSetInfoSaveCallback(FristSetInfoActivity fristSetInfoActivity,
			CommonDialog progressDialog, String area, String weightN, String iconnN,
			String sexN, String birthdayN, int id) {
		this.activity = fristSetInfoActivity;
		this.loader = progressDialog;
		this.city = area;
		this.weight = weightN;
		this.height = iconnN;
		this.gender = sexN;
		this.birthday = birthdayN;
		this.category = id;
	}
	
	
	@Override
	public final boolean handleCode(int code) {
		return false;
	}

	@Override
	public final void onResponse(JSONObject object) {
		loader.dismissDialog();
		AppContext.user.setCity(this.city);
		AppContext.user.setWeight(this.weight);
		AppContext.user.setHeight(this.height);
		AppContext.user.setGender(this.gender);
		AppContext.user.setBirthday(this.birthday);
		// The int id is joined to an empty string, so a category of 5 is stored as "5".
		AppContext.user.setCategory(category + "");
		activity.openActivity(MainActivity.class);
	}
}
