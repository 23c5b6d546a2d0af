/*
 * Handles a payment order response for CreditsCZActivity. If the installed WeChat supports
 * payment, it reads the order fields and hands them to WeChatShare.shareLink; otherwise it shows a
 * toast.
 */
package com.melmetec.lemeng.mine.ui.credits;

import org.json.JSONException;
import org.json.JSONObject;

import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.share.WeChatShare;

final class WechatPayCallback implements ResponseListener {
	private CreditsCZActivity activity;
	
	WechatPayCallback(CreditsCZActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleCode(int code) {
		return false;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		try {
			WeChatShare weChatShare = new WeChatShare(activity);
			// The support level comes from the API object of a fresh WeChatShare built on the
			// activity.
			int wxSupportApi = weChatShare.getApi().b();
			// Minimum WeChat API level that supports payment
			if (wxSupportApi >= 570425345) {
				String appId = jsonObject.getString("partnerId");
				String prepayId = jsonObject.getString("prepayId");
				// The nonce is passed with a fixed prefix put in front of the server's value.
				String nonceStr = "noncestr==" + jsonObject.getString("noncestr");
				String timeStamp = jsonObject.getString("timestamp");
				String packageValue = jsonObject.getString("package");
				String sign = jsonObject.getString("sign");
				weChatShare.shareLink(appId, prepayId, nonceStr, timeStamp, packageValue, sign);
			} else {
				com.lidroid.xutils.util.DataUtils.toast("微信版本不支持支付功能");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
