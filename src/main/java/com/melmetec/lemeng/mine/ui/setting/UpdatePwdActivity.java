/*
 * Lets a signed-in user change their password. The confirm menu item checks the three inputs in a
 * fixed order and shows the first failing rule as a toast. When all checks pass, both passwords
 * are sent as MD5 hex digests, with the session token, to the edit-password endpoint.
 * PasswordCallback then reports the result.
 */
package com.melmetec.lemeng.mine.ui.setting;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.HttpClient;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseActivity {

	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private String session;

	/**
	 * The token is captured when the activity object is built, before onCreate, so it reflects
	 * AppContext.token at that moment.
	 */
	public UpdatePwdActivity() {
		session = AppContext.token;
	}

	/**
	 * Only the old and new passwords are hashed and sent; the confirmation never leaves the
	 * device. Synchronized on the activity, and a JSONException is printed with no request sent.
	 */
	private synchronized void submitPasswordChange(String oldPwd, String newPwd) {
		JSONObject params;
		try {
			params = new JSONObject();
			params.put("session", session);
			params.put("oldPassword", MD5.hexdigest(oldPwd));
			params.put("newPassword", MD5.hexdigest(newPwd));

			HttpClient.postWithProgress(ApiUrls.editPasswordUrl, params, new PasswordCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);

		oldPwdInput = (EditText) findViewById(R.id.et_old_pwd);
		newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.et_confirm_pwd);

		ActionBar ab = getActionBar();
		ab.setTitle(getString(R.string.pwd_setting));
		ab.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.update_pwd, menu);
		MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_confirm), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
				| MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.action_confirm) {
			String oldPwd = oldPwdInput.getText().toString();
			String newPwd = newPwdInput.getText().toString();
			String confirmPwd = confirmPwdInput.getText().toString();
			// Checks stop at the first failure. With old "abc12" (5 characters) the format message
			// shows and the new password is never read. With old "abcdef", new "123456" and
			// confirm "123457", the mismatch message shows.
			if (oldPwd.length() == 0) {
				Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (oldPwd.length() > 0 && oldPwd.length() < 6) {
				Toast.makeText(this, "旧密码格式不正确", Toast.LENGTH_SHORT).show();
			} else if ("".equals(newPwd)) {
				Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (newPwd.length() < 6) {
				Toast.makeText(this, "新密码最少6位", Toast.LENGTH_SHORT).show();
			} else if (!newPwd.equals(confirmPwd)) {
				Toast.makeText(this, "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				submitPasswordChange(oldPwd, newPwd);
			}
		}
		return super.onOptionsItemSelected(menuItem);
	}

}
