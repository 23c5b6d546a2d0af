/*
 * Shows a success toast when a withdrawal request succeeds; it holds no activity and ignores the
 * response body.
 */
package com.melmetec.lemeng.mine.ui.credits;

import org.json.JSONObject;

import com.melmetec.lemeng.net.tool.ResponseListener;

final class WithdrawSuccessCallback implements ResponseListener {
	@Override
	public boolean handleCode(int code) {
		return false;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		com.lidroid.xutils.util.DataUtils.toast("提取成功");
	}

}
