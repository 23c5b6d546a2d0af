/*
 * Login screen: it checks for a phone number and a password of at least six characters, hashes the
 * password with MD5, and passes it with the number to FeedRenderer.login. Other buttons open
 * registration or password reset, or start Weibo or WeChat sign-in. The Weibo handler is kept so
 * onActivityResult can forward the client's reply. Back must be pressed twice within three seconds
 * before the app exits through ActivityStack.
 */
package com.melmetec.lemeng.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.feedlist.FeedRenderer;
import com.melmetec.lemeng.share.WeChatShare;
import com.melmetec.lemeng.share.WeiboShareHelper;
import com.melmetec.lemeng.util.CommonUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.MD5;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 登陆界面
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	@ViewById
	EditText accountInput; // 手机号码输入框
	@ViewById
	EditText passwordInput; // 密码输入框
	
	/**
	 * Time in ms of the back press that showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime;
	/**
	 * Set by that first press and never cleared, so a later back press within 3000 ms exits.
	 */
	private boolean exitPending = false;
	private WeiboShareHelper weiboLogin; // 新浪微博登陆
	private SsoHandler ssoHandler; // 新浪微博授权句柄
	
	/**
	 * Synchronized on this activity; the reply goes to a LoginCallback that holds it.
	 */
	private synchronized void login(String account, String pwdEncoded) {
		FeedRenderer.login(0, account, pwdEncoded, true, new LoginCallback(this));
	}

	@AfterViews
	final void initViews() {
		Log.d(TAG, "init");
		// Stores true under "isSoundPlaying" each time the views are set up.
		com.lidroid.xutils.util.DataUtils.putBoolean(this, "isSoundPlaying", true);
	}
	
	@Click({ R.id.btn_login, R.id.btn_regist, R.id.btn_forget_pwd, R.id.iv_login_weibo,
		R.id.iv_login_weixin})
	final void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			String username = accountInput.getText().toString().trim();
			String userpwd = passwordInput.getText().toString().trim();
			if (!CommonUtils.isMobileNumber(username)) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(LoginActivity.this, R.string.login_phone_correct);
				accountInput.requestFocus();
			} else if (userpwd.length() < 6) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(LoginActivity.this, R.string.login_pwd_correct);
				passwordInput.requestFocus();
			} else {
				// Only the hex MD5 digest of the password leaves this screen.
				String pwdEncoded = MD5.hexdigest(userpwd);
				login(username, pwdEncoded);
			}
			break;
		case R.id.btn_regist:
			openActivity(RegisterActivity_.class, false, new Object[0][]);
			break;
		case R.id.btn_forget_pwd:
			openActivity(FindPwdActivity_.class, false, new Object[0][]);
			break;
		case R.id.iv_login_weibo:
			weiboLogin = new WeiboShareHelper(this);
			// The handler is kept because the Weibo client replies through onActivityResult.
			ssoHandler=weiboLogin.authorize();
			break;
		case R.id.iv_login_weixin:
			new WeChatShare(LoginActivity.this).loginWeChat();
			break;
		}
	}
	
	/**
	 * 微信,sina客户端回调时重写的方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				new com.tencent.c.a.e.d(bundle);
			}
		}
		//新浪微博客户端的回调
		if(ssoHandler!=null){
		    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// Example: with lastBackPressTime at 10000, a press at 14000 (4000 ms later) only
			// shows the toast and is consumed. A press at 11500 (1500 ms later) skips this block
			// and exits below.
			if (System.currentTimeMillis() - lastBackPressTime > 3000) {
				com.lidroid.xutils.util.DataUtils.toast(this, "再点一次退出应用");
				lastBackPressTime = currentTime;
				exitPending = true;
				return true;
			}
		}
		if (exitPending && keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance();
			ActivityStack.exit();
		}
		return super.onKeyDown(keyCode, event);
	}
}
