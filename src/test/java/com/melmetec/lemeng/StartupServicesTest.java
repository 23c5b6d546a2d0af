/*
 * Opens the app from SplashActivity the way a notification tap would and checks what the main
 * screen starts. setUp logs a user in on StandInServer, then clears AppContext.token and stores
 * the session and a launched flag in the "lemeng" preferences, so the splash has to log in again
 * from preferences. openFromPush follows the splash to MainActivity, waits for the plan list and
 * lets the 100 ms push routing run. Each test then checks the next started intent and
 * AppContext.pendingState; the first test also checks the log tags written by push, analytics and
 * the updater at start-up.
 */
package com.melmetec.lemeng;

import static com.melmetec.lemeng.ShellFixture.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.feed.ReplyDetailsActivity;
import com.melmetec.lemeng.login.SplashActivity;
import com.melmetec.lemeng.message.ui.MessageDetailActivity_;
import com.melmetec.lemeng.mine.ui.FitnessActivity_;
import com.melmetec.lemeng.plan.ShowPlanDetailActivity;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Start-up: push and analytics set up, the self-updater checks quietly, a push's extras route the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupServicesTest {
	private JSONObject user;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		ShellFixture.reset();
		// Cleared so that the wait in openFromPush ends only on this test's plan list, not on one
		// left by an earlier test.
		AppContext.project = null;
		user = ShellFixture.addUser(ShellFixture.newPhone(), "0");
		String session = ShellFixture.login(user);
		AppContext.token = null;
		RuntimeEnvironment.getApplication().getSharedPreferences("lemeng", Context.MODE_PRIVATE).edit()
				.putBoolean("has_lanuch", true).putString("session", session).commit();
		// Clearing the log after login means the tag checks only see lines written while the app
		// starts inside the test.
		ShadowLog.clear();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	/**
	 * Opens the splash as a notification would (extras when type is not null), follows the auto-login to the
	 * main screen, lets its plan list arrive, then lets the 100 ms of the push routing pass.
	 */
	private void openFromPush(Integer type, String data) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
		if (type != null) {
			// Extras are added only for a non-null type, so openFromPush(null, null) is a plain
			// launcher start with no push extras.
			intent.putExtra("pushType", type.intValue()).putExtra("pushData", data);
		}
		Robolectric.buildActivity(SplashActivity.class, intent).setup();
		// Robolectric only records the intent the splash starts, so the test confirms it is
		// MainActivity and builds that activity itself.
		assertEquals(MainActivity.class.getName(), nextStarted());
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		long end = System.currentTimeMillis() + 10000;
		// Plain idle does not move the clock; the loop runs on real time, bounded by 10 s, while
		// the plan list arrives from the network thread.
		while (AppContext.project == null) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("no plan list in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Advancing exactly 100 ms runs the push routing that was posted with that delay.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Joins the user to a catalogue project, begun today. */
	private JSONObject join(String projectId) throws Exception {
		// create_time is in seconds (milliseconds / 1000), which makes the project begin today.
		JSONObject row = new JSONObject().put("id", StandInServer.nextId()).put("user_id", user.getString("id"))
				.put("project_id", projectId).put("custom", "07:30")
				.put("create_time", String.valueOf(System.currentTimeMillis() / 1000)).put("current_no", "1")
				.put("give_up", "0").put("complete", "0").put("supervise_price", "0").put("superviser_id", "")
				.put("missions", new JSONArray());
		StandInServer.table("user_projects").put(row);
		return row;
	}

	private Intent started() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		return next;
	}

	@Test
	public void pushAndAnalyticsStartAndTheUpdaterFindsNothingQuietly() {
		openFromPush(null, null);
		assertFalse(ShadowLog.getLogsForTag("PushManager").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("session resume")));
		// the channel's updater asked on resume; the stand-in's answer is "no update"
		ShellFixture.waitFor(() -> !ShadowLog.getLogsForTag("StoreTencentImpl").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("StoreTencentImpl").get(0).msg.contains("status=1"));
		// A further second lets any late toast or finish show up before asserting that neither
		// happened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		// no push: the main screen stays where it is
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(-1, AppContext.pendingState);
	}

	@Test
	public void planPushOpensThatJoinedPlan() throws Exception {
		// Two joined plans make the push pick the one whose id it carries rather than simply the
		// first.
		join("101");
		JSONObject plan = join("201");
		openFromPush(0, plan.getString("id"));
		// started() takes the intent off the queue, so each test reads the routing result once.
		assertEquals(ShowPlanDetailActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(plan.getString("id"), AppContext.userProject.getId());
		assertEquals(-1, AppContext.pendingState);
	}

	@Test
	public void supervisePushOpensTheSupervisedPlans() {
		openFromPush(1, "");
		Intent next = started();
		assertEquals(FitnessActivity_.class.getName(), next.getComponent().getClassName());
		// The supervise push opens FitnessActivity_ with the int extra type set to 4.
		assertEquals(4, next.getIntExtra("type", 0));
	}

	@Test
	public void threadPushOpensTheThread() {
		openFromPush(3, "77");
		Intent next = started();
		assertEquals(ReplyDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("77", next.getStringExtra("thread_id"));
	}

	@Test
	public void chatPushOpensTheChatWithThePartner() throws Exception {
		JSONObject partner = ShellFixture.addUser(ShellFixture.newPhone(), "0");
		openFromPush(21, partner.getString("id"));
		// The chat push first checks the chat tab on the main screen, then opens the conversation
		// with the partner's id.
		assertTrue(((MainTabFragment) main.getSupportFragmentManager().findFragmentByTag("MainFragment"))
				.chatTab.isChecked());
		Intent next = started();
		assertEquals(MessageDetailActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals(partner.getString("id"), next.getStringExtra("userId"));
	}
}
