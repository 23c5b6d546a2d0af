/*
 * Login screen tests, each starting from ShellFixture.reset with a fresh phone number and a
 * LoginActivity_ that is built before any user exists. Each test adds the user it needs, and the
 * login helper types the account and password and taps the login button. nextStarted returns the
 * class name of the next activity that was started, which the tests compare with the expected
 * screen.
 */
package com.melmetec.lemeng.login;

import static com.melmetec.lemeng.ShellFixture.nextStarted;
import static com.melmetec.lemeng.ShellFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone and password login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private LoginActivity_ activity;
	private String phone;

	@Before
	public void setUp() {
		ShellFixture.reset();
		phone = ShellFixture.newPhone();
		activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	private void login(String account, String password) {
		((EditText) activity.findViewById(R.id.et_login_account)).setText(account);
		((EditText) activity.findViewById(R.id.et_login_pwd)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
	}

	@Test
	public void rightPasswordOpensMainScreen() throws Exception {
		ShellFixture.addUser(phone, "0");
		login(phone, ShellFixture.PASSWORD);
		assertEquals(MainActivity.class.getName(), nextStarted());
		assertTrue(activity.isFinishing());
		// The default nickname is "檬友" plus the phone from index 7 on, which is the last four
		// digits of an 11-digit number.
		assertEquals("檬友" + phone.substring(7), AppContext.user.getNickname());
		// the session is kept for the next start
		assertEquals(AppContext.token, activity.getSharedPreferences("lemeng", 0).getString("session", ""));
	}

	@Test
	public void firstLoginOpensProfileSetup() throws Exception {
		ShellFixture.addUser(phone, "1");
		login(phone, ShellFixture.PASSWORD);
		assertEquals(FristSetInfoActivity_.class.getName(), nextStarted());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		ShellFixture.addUser(phone, "0");
		login(phone, "wrong-password");
		// The server's reply arrives asynchronously; on failure no token is kept and no screen is
		// started.
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppContext.token);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void badInputIsCheckedBeforeAsking() {
		// Both bad inputs are refused locally with a toast, before any request is made.
		login("12345", ShellFixture.PASSWORD);
		assertEquals(activity.getString(R.string.login_phone_correct), ShadowToast.getTextOfLatestToast());
		login(phone, "123");
		assertEquals(activity.getString(R.string.login_pwd_correct), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerAndResetPasswordOpen() {
		// Both buttons are tapped on the same activity, one after the other.
		activity.findViewById(R.id.btn_regist).performClick();
		assertEquals(RegisterActivity_.class.getName(), nextStarted());
		activity.findViewById(R.id.btn_forget_pwd).performClick();
		assertEquals(FindPwdActivity_.class.getName(), nextStarted());
	}
}
