/*
 * Fills the earnings screen from a withdrawal information response: project counts, total earnings
 * and the withdrawable amount, which it also stores on the activity.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.widget.Button;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class EarnTXCallback implements ResponseListener {
	private EarnTXActivity activity;
	
	EarnTXCallback(EarnTXActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleCode(int code) {
		return false;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		try {
			String count = jsonObject.getString("count");
			String completeCount = jsonObject.getString("complete_count");
			String totalAmount = jsonObject.getString("total_amount");
			String amount = jsonObject.getString("amount");
			((TextView) activity.findViewById(R.id.tv_project_num)).setText(count + "个");
			((TextView) activity.findViewById(R.id.tv_finish_num)).setText(completeCount + "个");
			((TextView) activity.findViewById(R.id.tv_total_earn)).setText(totalAmount + "元");
			activity.money = amount;
			((TextView) activity.findViewById(R.id.tv_tx_money)).setText(amount + "元");
			
			Button takeoutButton = (Button) activity.findViewById(R.id.btn_takeout);
			// Withdrawal is enabled only when the amount parses as an integer of at least 100; for
			// example "120" enables the button and "99" disables it.
			if (Integer.valueOf(amount) >= 100) {
				takeoutButton.setEnabled(true);
				// The listener is attached only here, so the button has no click handler until an
				// amount of 100 or more arrives.
				takeoutButton.setOnClickListener(activity);
			} else {
				takeoutButton.setEnabled(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
