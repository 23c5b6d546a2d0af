/*
 * Receives intents, creates a WeChatShare helper and hands each intent, with itself as listener,
 * to the a method of the object getApi returns, and results come back through a. Responses of type
 * f show a share-result toast and close the activity, while responses of type d go to the helper's
 * handleResponse.
 */
package com.melmetec.lemeng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.share.WeChatShare;
import com.lidroid.xutils.util.DataUtils;
import com.tencent.c.a.e.f;
import com.tencent.sdk.openapi.b;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends Activity implements b {
	
	private WeChatShare wxHelper;

    @Override
    final public void a(com.tencent.c.a.d.b response) {
        if (response instanceof f) {
            String result;
            // Maps the a field to the toast text: 0 gives success, -4 refusal, -2 cancellation,
            // and any other value a generic returned message.
            switch (response.a) {
                case 0:
                    result = "分享成功";
        			System.out.println("onWxShareListenter2==" + null);
                    break;
                case -4:
                    result = "分享被拒绝";
                    break;
                case -2:
                    result = "分享取消";
                    break;
                default:
                    result = "分享返回";
                    break;
            }
            DataUtils.toast(this, result);
            finish();
        } else if (response instanceof com.tencent.c.a.e.d) {
            final com.tencent.c.a.e.d shareResp = (com.tencent.c.a.e.d) response;

            wxHelper.handleResponse(shareResp);
            // After an authorisation the login or bind callback closes it once its answer is in.
            if (shareResp.a != 0) {
                // Only a nonzero a field removes this activity here, through ActivityStack.
                ActivityStack.getInstance().finishActivity(this);
            }
            
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        wxHelper = new WeChatShare(this);
        wxHelper.getApi().a(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it instead of the intent the
        // activity was created with.
        setIntent(intent);
        wxHelper.getApi().a(intent, this);//必须调用此句话
    }

}
