/*
 * Screen that registers a phone account, or binds a phone to the current session when launched
 * with the isBind extra. The verify-code button validates the phone, disables itself, restarts a
 * one-second Timer task and requests an SMS. The submit button validates phone, password, code and
 * the agreement box, hashes the password with MD5, and posts either a bind or a register request.
 * onDestroy stops any running timer.
 */
package com.melmetec.lemeng.login;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.feedlist.ApiClient;
import com.melmetec.lemeng.feedlist.FeedRenderer;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.net.tool.NoOpResponseListener;
import com.melmetec.lemeng.util.CommonUtils;
import com.sina.weibo.sdk.utils.MD5;

import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
	
	@ViewById
	EditText phoneEdit;
	
	@ViewById
	EditText codeEdit;
	
	@ViewById
	EditText passwordEdit;
	
	@ViewById
	Button verifyCodeButton;
	
	@ViewById
	CheckBox agreementCheckBox;
	
	@ViewById
	Button registerButton;
	
	/**
	 * Set from the launching intent in initViews; it chooses both the labels and whether submit
	 * sends a bind or a register request.
	 */
	private boolean isBind;
	
	/**
	 * Not private, so other classes in the package can reach it; it is replaced on each code
	 * request and cancelled in onDestroy.
	 */
	Timer countdownTimer;
	
	/**
	 * Built when the field initializes, with this activity passed in, so it exists before any
	 * countdown starts.
	 */
	Handler handler = new RegisterHandler(this);
	
	// Logs in with the account that was just registered
	final void loginWithAccount(String account, String password) {
		// Passes account type 0 and true, unlike the splash auto-login, which passes 3 or 4 and
		// false.
		FeedRenderer.login(0, account, password, true, new LoginCallback(this));
	}
	
	@AfterViews
    final void initViews() {
		Intent intent = getIntent();
		// A missing extra defaults to false, so a plain launch shows the register labels.
		isBind = intent.getBooleanExtra("isBind", false);
		if (isBind) {
			setTitle(R.string.bind_account);
			// Both branches enable the home-as-up arrow; only the title and button text differ.
			getActionBar().setDisplayHomeAsUpEnabled(true);
			registerButton.setText(getString(R.string.bind));
		} else {
			setTitle(R.string.register);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			registerButton.setText(getString(R.string.register));
		}
	}
	
	@Click({R.id.btn_get_verify_code, R.id.btn_register, R.id.iv_agreement})
	final void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.btn_get_verify_code:
			String phone = phoneEdit.getText().toString().trim();
			if (!CommonUtils.isMobileNumber(phone)) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(RegisterActivity.this, R.string.login_phone_correct);
				phoneEdit.requestFocus();
				return;
			}
			// Disabling the button first blocks further taps until something re-enables it.
			verifyCodeButton.setEnabled(false);
			// The previous timer is cancelled, and its cancelled tasks purged, before a new one
			// starts, so two countdowns never tick at once.
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdownTimer.purge();
			}
			countdownTimer = new Timer();
			RegisterCountdownTask task = new RegisterCountdownTask(RegisterActivity.this);
			// Zero delay and then a 1000 ms period, so the first tick runs right away.
			countdownTimer.scheduleAtFixedRate(task, 0, 1000);
			// The SMS reply goes to a no-op listener, so the countdown runs whether or not the
			// send succeeds.
			ApiClient.sendSms(phone, ApiClient.TYPE_REGISTER, new NoOpResponseListener());
			break;
		case R.id.btn_register:
			phone = phoneEdit.getText().toString().trim();
			String verifyCode = codeEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if (!CommonUtils.isMobileNumber(phone)) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(RegisterActivity.this,
						R.string.login_phone_correct);
				phoneEdit.requestFocus();
				return;
			}
			// Checks run in the order phone, password, code, agreement. The first failure shows a
			// toast and stops. Because the password is trimmed, padding with spaces does not reach
			// 6 characters.
			if (password.length() < 6) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(RegisterActivity.this,
						R.string.login_pwd_correct);
				passwordEdit.requestFocus();
				return;
			}
			// Codes shorter than 6 characters are rejected; longer codes pass this check.
			if (verifyCode.length() < 6) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(RegisterActivity.this,
						R.string.login_validate_correct);
				codeEdit.requestFocus();
				return;
			}
			if (!agreementCheckBox.isChecked()) {
				com.lidroid.xutils.db.sqlite.AppUtils.toast(RegisterActivity.this,
						R.string.check_agreement);
				return;
			}
			if (isBind) {
				// Only the MD5 hex digest of the password goes into the request.
				String token = MD5.hexdigest(password);
				JSONObject param;
				try {
					param = new JSONObject();
					// A bind sends the current AppContext.token as the session, platform type "0",
					// and the phone as platform id.
					param.put("session", AppContext.token);
					param.put("platform_type", "0");
					param.put("platform_id", phone);
					param.put("token", token);
					param.put("verifycode", verifyCode);
					HttpClient.postWithProgress(ApiUrls.bindUrl, param, new CommonResponseCallback(RegisterActivity.this));
				} catch (JSONException e) {
					// If building the JSON fails, no request is sent and the user sees no message.
					e.printStackTrace();
				}
			} else {
				String token = MD5.hexdigest(password);
				JSONObject param;
				try {
					param = new JSONObject();
					param.put("account", phone);
					param.put("password", token);
					param.put("verifycode", verifyCode);
					// RegisterCallback receives the activity, the phone and the hashed password,
					// not the plain one.
					HttpClient.postWithProgress(ApiUrls.registerUrl, param, new RegisterCallback(RegisterActivity.this, phone, token));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.iv_agreement:
			openActivity(AgreeMentActivity.class, false);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The timer is stopped before super.onDestroy so no task keeps posting after the screen is
		// gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer.purge();
			countdownTimer = null;
		}
		super.onDestroy();
	}
	
}
