/*
 * When a response arrives, shows a short "saved successfully" toast using the application context,
 * then calls finishAndResetNewFlag on the activity. handleCode returns false for every code.
 */
package com.melmetec.lemeng.mine.ui;

import android.widget.Toast;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class ProfileSaveCallback implements ResponseListener {
	private MineProfileActivity activity;

	ProfileSaveCallback(MineProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		Toast.makeText(activity.getApplicationContext(), "保存成功",
				Toast.LENGTH_SHORT).show();
		activity.finishAndResetNewFlag();
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}
}
