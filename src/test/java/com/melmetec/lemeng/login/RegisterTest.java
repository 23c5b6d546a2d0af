/*
 * Registration and password reset tests against StandInServer, which records every code it issues
 * in its "codes" table; issuedCode reads that table and waits until a code for the phone appears.
 * The registration test first sends a code that is sure to be wrong, then the issued one, and
 * expects the profile setup screen. Tests that request a code cancel the activity's countdownTimer
 * at the end.
 */
package com.melmetec.lemeng.login;

import static com.melmetec.lemeng.ShellFixture.nextStarted;
import static com.melmetec.lemeng.ShellFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register with a verify code, then logged in; reset a password with a code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private String phone;

	@Before
	public void setUp() {
		ShellFixture.reset();
		phone = ShellFixture.newPhone();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	/** The code the stand-in issued last for the phone, waiting for it. */
	private static String issuedCode(String phone) {
		// A one-element array lets the lambda store its result. The loop keeps the last matching
		// row, so the latest code for the phone wins.
		String[] code = new String[1];
		waitFor(() -> {
			JSONArray codes = StandInServer.table("codes");
			for (int i = 0; i < codes.length(); i++) {
				JSONObject row = codes.optJSONObject(i);
				if (phone.equals(row.optString("phone"))) {
					code[0] = row.optString("code");
				}
			}
			return code[0] != null;
		});
		return code[0];
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void registerWithCodeThenLoggedIn() throws Exception {
		RegisterActivity_ activity = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
		type(activity, R.id.et_register_account, phone);
		Button codeButton = (Button) activity.findViewById(R.id.btn_get_verify_code);
		codeButton.performClick();
		// The code button is disabled on the tap and then shows a countdown ending in "秒后重新获取".
		assertFalse(codeButton.isEnabled());
		String code = issuedCode(phone);
		waitFor(() -> codeButton.getText().toString().endsWith("秒后重新获取"));

		// The wrong code is chosen to differ from the issued one: 111111 if the issued code is
		// 000000, otherwise 000000.
		type(activity, R.id.et_register_code, "000000".equals(code) ? "111111" : "000000");
		type(activity, R.id.et_register_pwd, ShellFixture.PASSWORD);
		activity.findViewById(R.id.btn_register).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(activity, R.id.et_register_code, code);
		activity.findViewById(R.id.btn_register).performClick();
		// a new account fills in its profile first
		assertEquals(FristSetInfoActivity_.class.getName(), nextStarted());
		// A newly registered account gets "用户" plus the last four digits of the phone, not the
		// "檬友" prefix that LoginTest expects.
		assertEquals("用户" + phone.substring(7), AppContext.user.getNickname());
		assertNotNull(AppContext.token);
		assertTrue(activity.isFinishing());
		// the countdown would go on updating the button after the test
		activity.countdownTimer.cancel();
	}

	@Test
	public void agreementMustBeChecked() {
		RegisterActivity_ activity = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
		type(activity, R.id.et_register_account, phone);
		type(activity, R.id.et_register_code, "123456");
		type(activity, R.id.et_register_pwd, ShellFixture.PASSWORD);
		// With the agreement unchecked, registration is refused locally, so the toast can be read
		// straight after the click.
		activity.agreementCheckBox.setChecked(false);
		activity.findViewById(R.id.btn_register).performClick();
		assertEquals(activity.getString(R.string.check_agreement), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.iv_agreement).performClick();
		assertEquals(AgreeMentActivity.class.getName(), nextStarted());
	}

	@Test
	public void resetPasswordWithCode() throws Exception {
		JSONObject user = ShellFixture.addUser(phone, "0");
		FindPwdActivity_ activity = Robolectric.buildActivity(FindPwdActivity_.class).setup().get();
		type(activity, R.id.et_forget_account, phone);
		activity.findViewById(R.id.btn_get_verify_code).performClick();
		String code = issuedCode(phone);
		type(activity, R.id.et_forget_code, code);
		type(activity, R.id.et_forget_pwd, "newpass1");
		// The two passwords differ on purpose, and the mismatch is caught before any request.
		type(activity, R.id.et_forget_repwd, "newpass2");
		activity.findViewById(R.id.btn_forget_submit).performClick();
		assertEquals(activity.getString(R.string.login_repwd_correct), ShadowToast.getTextOfLatestToast());

		type(activity, R.id.et_forget_repwd, "newpass1");
		activity.findViewById(R.id.btn_forget_submit).performClick();
		waitFor(activity::isFinishing);
		// The server row stores the new password as the MD5 hex digest from the Weibo SDK's MD5
		// helper.
		assertEquals(com.sina.weibo.sdk.utils.MD5.hexdigest("newpass1"), user.getString("password"));
		activity.countdownTimer.cancel();
	}
}
