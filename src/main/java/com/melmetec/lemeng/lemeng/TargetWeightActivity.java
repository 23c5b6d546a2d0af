/*
 * Lets the user enter a target weight, checks that it lies between 30 and 230, and posts it with
 * the session token to the user-edit endpoint. SaveTargetWeightCallback gets this activity and the
 * submitted string, and finishWithResult ends the screen with RESULT_OK.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_target_weight)
public class TargetWeightActivity extends BaseActivity {
	@ViewById
	EditText weightInput;

	@ViewById
	TextView standardWeightView, currentWeightView;

	User user;

	@Click(R.id.btn_save_weight)
	final void onSaveClicked(View v) {
		switch (v.getId()) {
		case R.id.btn_save_weight:
			// The input is trimmed first: empty shows the target_weight_null toast, "25" or "231"
			// shows the range toast, and "70.5" is submitted.
			String inputWeight = weightInput.getText().toString().trim();
			if (inputWeight.length() > 0) {
				// A lone "." passes the decimal keyboard but is no number, so it counts as out of range.
				if (".".equals(inputWeight) || Float.valueOf(inputWeight) < 30 || Float.valueOf(inputWeight) > 230) {
					com.lidroid.xutils.db.sqlite.AppUtils.toast(this, R.string.target_weight_range);
					weightInput.requestFocus();
					return;
				}
				submitTargetWeight(inputWeight);
			} else {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(this, R.string.target_weight_null);
				weightInput.requestFocus();
			}
			break;
		}
	}

	/**
	 * The weight is sent as the trimmed text, not as a parsed number.
	 */
	private synchronized void submitTargetWeight(final String weight) {
		try {
			JSONObject params = new JSONObject();
			params.put("session", AppContext.token);
			params.put("target_weight", weight);
			HttpClient.postWithProgress(ApiUrls.editUserUrl, params,
					new SaveTargetWeightCallback(this, weight));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports RESULT_OK to the caller and closes this screen.
	 */
	final void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}
}
