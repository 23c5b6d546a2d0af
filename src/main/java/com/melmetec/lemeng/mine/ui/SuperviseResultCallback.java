/*
 * On response, records superviseNum as the is_supervise value of AppContext.user. It then returns
 * the value to the caller under the extra "superviseNum" with result code 0 and finishes
 * MineSuperviseActivity.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class SuperviseResultCallback implements ResponseListener {
	private MineSuperviseActivity activity;
	/**
	 * Set at construction; the same string is stored on the user and sent back to the caller.
	 */
	private final String superviseNum;

	SuperviseResultCallback(MineSuperviseActivity activity,
			String superviseNum) {
		this.activity = activity;
		this.superviseNum = superviseNum;
	}

	@Override
	public final void onResponse(JSONObject response) {
		AppContext.user.setIs_supervise(superviseNum);
		Intent mIntent = new Intent();
		mIntent.putExtra("superviseNum", superviseNum);
		activity.setResult(0, mIntent);
		activity.finish();
	}

	@Override
	public final boolean handleCode(int code) {
		return false;
	}
}
