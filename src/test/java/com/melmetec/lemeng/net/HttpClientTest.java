/*
 * Runs HttpClient.post under Robolectric against StandInServer with a freshly logged-in user, and
 * checks how the app handles answers other than success. A stale session must send the app to the
 * login screen and clear the token and stored session. A failed request must only toast the
 * network error. ShellFixture.cleanUp runs after each test.
 */
package com.melmetec.lemeng.net;

import static com.melmetec.lemeng.ShellFixture.nextStarted;
import static com.melmetec.lemeng.ShellFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.login.AgreeMentActivity;
import com.melmetec.lemeng.login.LoginActivity_;
import com.melmetec.lemeng.net.tool.NoOpResponseListener;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Answers other than status 0: 1101 logs out to the login screen, transport errors toast. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
	/**
	 * The session the fixture logged in with, which the logout test expects the server to drop.
	 */
	private String session;

	@Before
	public void setUp() throws Exception {
		ShellFixture.reset();
		// The user is added with "0", logged in, and the resulting session is kept.
		session = ShellFixture.login(ShellFixture.addUser(ShellFixture.newPhone(), "0"));
		Robolectric.buildActivity(AgreeMentActivity.class).setup();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void notLoggedInAnswerLogsOut() throws Exception {
		// "expired" is not the session the fixture logged in with, so the server answers as not
		// logged in.
		HttpClient.post(ApiUrls.editUrl, new JSONObject().put("session", "expired"),
				new NoOpResponseListener());
		assertEquals(LoginActivity_.class.getName(), nextStarted());
		assertEquals("尚未登录", ShadowToast.getTextOfLatestToast());
		assertNull(AppContext.token);
		// The stored session is overwritten with an empty string rather than removed, since a
		// missing key would read as the null default.
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("lemeng", 0)
				.getString("session", null));
		// the logout request ends the old session on the server
		waitFor(() -> !StandInServer.SESSIONS.containsKey(session));
	}

	@Test
	public void transportErrorShowsNetError() {
		// This request gets the net_error toast; the wait is needed because the answer arrives
		// asynchronously on the main looper.
		HttpClient.post("http://api.app.example/no/such/path", null, new NoOpResponseListener());
		String netError = RuntimeEnvironment.getApplication().getString(R.string.net_error);
		waitFor(() -> netError.equals(ShadowToast.getTextOfLatestToast()));
		// A request failure must leave the login in place.
		assertFalse(AppContext.token == null);
	}
}
