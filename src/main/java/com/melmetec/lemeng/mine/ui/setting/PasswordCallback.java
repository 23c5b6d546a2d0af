/*
 * Handles the password-change response: status "0" shows a success toast on UpdatePwdActivity, any
 * other status stays silent, and a missing "status" only prints the exception.
 */
package com.melmetec.lemeng.mine.ui.setting;

import android.widget.Toast;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class PasswordCallback implements ResponseListener {

	private UpdatePwdActivity activity;

	PasswordCallback(UpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		try {
			String status = jsonObject.getString("status");
			if ("0".equals(status)) {
				Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}
}
