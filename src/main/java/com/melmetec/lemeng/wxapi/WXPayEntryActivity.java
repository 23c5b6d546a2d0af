/*
 * Builds wxApi from c.a with an app id string and passes each received intent, with itself as
 * listener, to wxApi.a. The callback a turns the a field into result text and shows it in a dialog
 * only when a() returns 5.
 */
package com.melmetec.lemeng.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.melmetec.lemeng.R;
import com.tencent.sdk.openapi.b;
import com.tencent.sdk.openapi.c;

/**
 * 微信客户端回调activity示例
 */
public class WXPayEntryActivity extends Activity implements b {
	private com.tencent.c.a.g.a wxApi;
	
    @Override
    final public void a(com.tencent.c.a.d.b baseResp) {
    	System.out.println("BaseResp=="+baseResp.a);
    	// Values other than 0, -1 and -2 leave this empty, so the dialog message is then formatted
    	// with an empty string.
    	String result = "";
    	if (baseResp.a == 0) {
			result = "支付成功";
		} else if (baseResp.a == -1) {
			result = "支付失败";
		}
		else if (baseResp.a == -2) {
			result = "已取消支付";
		}

		if (baseResp.a() == 5) {// 微信支付
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);
			builder.setMessage(getString(R.string.pay_result_callback_msg,
					result));
			builder.show();
		}
    }
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = c.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.a(intent, this);//必须调用此句话
	}
   
}
