/*
 * Lets a user reset a forgotten password by phone number. One button checks the number, disables
 * itself, restarts a one-second countdown timer and asks the server to send a reset SMS. The
 * submit button checks the number, code and passwords in order, hashes the password with MD5 and
 * posts the three values to the find-password URL. The timer is the only state shared between the
 * clicks and onDestroy, which cancels it.
 */
package com.melmetec.lemeng.login;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.feedlist.ApiClient;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.net.tool.NoOpResponseListener;
import com.melmetec.lemeng.util.CommonUtils;
import com.sina.weibo.sdk.utils.MD5;

import java.util.Timer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 */
@EActivity(R.layout.activity_forget_pwd)
public class FindPwdActivity extends BaseActivity {
	@ViewById
	EditText passwordInput; // 密码输入框
	@ViewById
	EditText repeatPasswordInput; // 重复密码输入框
	@ViewById
	EditText codeInput; // 验证码
	@ViewById
	Button verifyCodeButton; // 获取验证码按钮
	@ViewById
	EditText accountInput; // 手机号码输入框
	
	/**
	 * Holds the running countdown; null before the first code request and after onDestroy.
	 */
	Timer countdownTimer;
	
	@Click({ R.id.btn_get_verify_code, R.id.btn_forget_submit })
	final void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.btn_get_verify_code:
			String account = accountInput.getText().toString().trim();
			if (!CommonUtils.isMobileNumber(account)) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FindPwdActivity.this, R.string.login_phone_correct);
				accountInput.requestFocus();
			} else {
				verifyCodeButton.setEnabled(false);
				// Any earlier countdown is cancelled first, so a repeated request leaves only one
				// timer running.
				if (countdownTimer != null) {
					countdownTimer.cancel();
					countdownTimer.purge();
				}
				countdownTimer = new Timer();
				// The first tick runs at once (delay 0), then every 1000 ms on the timer's own
				// thread.
				countdownTimer.scheduleAtFixedRate(new FindPwdCountdownTask(this), 0, 1000);
				// The SMS reply goes to a no-op listener, so the server's answer is not checked
				// here.
				ApiClient.sendSms(account, ApiClient.TYPE_RESET_PASSWORD, new NoOpResponseListener());
			}
			break;
		case R.id.btn_forget_submit:
			String accountNumber = accountInput.getText().toString().trim();
			String verifyCode = codeInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			String repeatPassword = repeatPasswordInput.getText().toString().trim();
			// Checks stop at the first failure, which shows a toast and moves focus to that field.
			// For example, a five-character code fails here and the passwords are never checked.
			if (!CommonUtils.isMobileNumber(accountNumber)) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FindPwdActivity.this, R.string.login_phone_correct);
				accountInput.requestFocus();
			} else if (verifyCode.length() < 6) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FindPwdActivity.this, R.string.login_validate_correct);
				codeInput.requestFocus();
			} else if (password.length() < 6) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FindPwdActivity.this, R.string.login_pwd_correct);
				passwordInput.requestFocus();
			} else if (!repeatPassword.equals(password)) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(FindPwdActivity.this, R.string.login_repwd_correct);
				repeatPasswordInput.requestFocus();
			} else {
				// Only the hex MD5 digest of the password is sent, never the typed text.
				String md5Password = MD5.hexdigest(password);
				try {
					JSONObject tempObject = new JSONObject();
					tempObject.put("account", accountNumber);
					tempObject.put("verifycode", verifyCode);
					tempObject.put("password", md5Password);
					HttpClient.post(ApiUrls.findPasswordUrl, tempObject, 
							new FindPwdFinishCallback(this));
				} catch (JSONException e) {
					// If building the JSON fails, the stack trace is printed and no request is
					// sent.
					e.printStackTrace();
				}
			}
			break;
		}
	}

	Handler handler = new FindPwdHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its task does not keep firing after the screen is destroyed.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
}
