/*
 * Posts a JSON body with the mobile number and a type code to the verification-code endpoint
 * through HttpClient.postWithProgress, and the listener receives the reply.
 */
package com.melmetec.lemeng.feedlist;

import org.json.JSONException;
import org.json.JSONObject;

import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.net.tool.ResponseListener;

public final class ApiClient {

	public static int TYPE_REGISTER = 1;
	public static int TYPE_RESET_PASSWORD = 2;

	/**
	 * 发送验证码
	 */
	public static void sendSms(String mobileNumber, int type,
			ResponseListener listener) {
		JSONObject jsonPut = new JSONObject();
		try {
			jsonPut.put("mobilephone", mobileNumber);
			jsonPut.put("type", type);
			HttpClient.postWithProgress(ApiUrls.getCodeUrl, jsonPut, listener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
