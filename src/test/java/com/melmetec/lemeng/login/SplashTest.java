/*
 * Checks how SplashActivity routes at start-up, using each test's freshly reset app state and the
 * "lemeng" preferences that prefs writes. A first launch must merge the downloaded project
 * catalogue into AppContext.localProject and open the what's-new screen. A later launch opens the
 * login screen when there is no session, or when the saved session is unknown to the server. A
 * known session sets AppContext.token and opens either MainActivity or the first-setup screen,
 * depending on the user's is_first_login.
 */
package com.melmetec.lemeng.login;

import static com.melmetec.lemeng.ShellFixture.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Splash: merges the catalogue sync, then routes by first launch and saved session. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Before
	public void setUp() {
		// Each test starts from reset shared state, so the preferences and users of one test do
		// not steer the next launch.
		ShellFixture.reset();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	/**
	 * Writes the two values the splash reads. commit writes synchronously, so the values are in
	 * place before the activity is built.
	 */
	private static void prefs(boolean launched, String session) {
		RuntimeEnvironment.getApplication().getSharedPreferences("lemeng", Context.MODE_PRIVATE).edit()
				.putBoolean("has_lanuch", launched).putString("session", session).commit();
	}

	@Test
	public void firstLaunchSyncsCatalogueAndShowsWhatsNew() {
		// No prefs are written, so the launched flag is unset and the first-launch path runs.
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(WhatNewActivity_.class.getName(), nextStarted());
		// the stand-in's catalogue has a project the shipped asset lacks
		assertNotNull(AppContext.localProject.getProjectById("602"));
	}

	@Test
	public void noSessionGoesToLogin() {
		// The app has launched before, and the empty session stands for no saved login.
		prefs(true, "");
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(LoginActivity_.class.getName(), nextStarted());
	}

	@Test
	public void savedSessionLogsInToMainOrFirstSetup() throws Exception {
		JSONObject user = ShellFixture.addUser(ShellFixture.newPhone(), "0");
		String session = ShellFixture.login(user);
		// The token is cleared so that the later assertion proves the splash restored it from the
		// saved session.
		AppContext.token = null;
		prefs(true, session);
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(MainActivity.class.getName(), nextStarted());
		assertEquals(session, AppContext.token);

		// The same session is launched again, with is_first_login set to "1" on that user. The
		// splash is expected to pick the setup screen instead of MainActivity.
		user.put("is_first_login", "1");
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(FristSetInfoActivity_.class.getName(), nextStarted());
	}

	@Test
	public void expiredSessionGoesToLogin() {
		// This session string was never issued by the server, so validating it fails and the
		// splash falls back to the login screen.
		prefs(true, "no-such-session");
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(LoginActivity_.class.getName(), nextStarted());
	}
}
