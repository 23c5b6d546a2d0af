/*
 * Checks MainActivity against StandInServer for a logged-in user. setUp clears the static app
 * state through ShellFixture, adds and logs in a user, and gives them a followed user with a new
 * feed row before building the activity; tearDown ends sockets, requests and windows so nothing
 * reaches the next test. Results that depend on a network answer or posted work are read after
 * ShellFixture.waitFor, which idles the main looper until the condition holds or 10 s pass.
 */
package com.melmetec.lemeng;

import static com.melmetec.lemeng.ShellFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Main screen: menu, tabs, daily sign-in, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private JSONObject user;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		ShellFixture.reset();
		// "0" is the first-login flag of ShellFixture.addUser, marking the profile as already
		// filled in.
		user = ShellFixture.addUser(ShellFixture.newPhone(), "0");
		ShellFixture.login(user);
		// someone the user follows posted since
		JSONObject other = ShellFixture.addUser(ShellFixture.newPhone(), "0");
		StandInServer.table("follows").put(new JSONObject().put("user_id", user.getString("id"))
				.put("follow_user_id", other.getString("id")));
		// The row is stamped with the current time so it counts as posted since;
		// newFeedOfAFollowedUserShowsTheDot waits for the dot it should bring up.
		StandInServer.table("feeds").put(new JSONObject().put("user_id", other.getString("id"))
				.put("thread_id", "1").put("timestamp", String.valueOf(System.currentTimeMillis())));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	private MainTabFragment tabs() {
		return (MainTabFragment) activity.getSupportFragmentManager().findFragmentByTag("MainFragment");
	}

	@Test
	public void menuShowsTheUserAndHomeTogglesIt() {
		TextView nickname = (TextView) activity.findViewById(R.id.tv_menu_nickname);
		assertEquals(AppContext.user.getNickname(), nickname.getText().toString());
		// The menu's supervise label follows the is_supervise "1" that addUser stores.
		assertEquals("已开启", ((TextView) activity.findViewById(R.id.tv_supervise)).getText().toString());
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// Opening the menu is not finished when the call returns, so the test idles until it shows
		// instead of asserting at once.
		waitFor(() -> activity.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void dailySignInAddsCreditsOncePerDay() throws Exception {
		// The sign-in dialog only comes after the network answer; requiring tv_sign_days keeps
		// some other shown dialog from matching.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_days) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("签到第 1 天", ((TextView) dialog.findViewById(R.id.tv_sign_days)).getText().toString());
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// user is the same object addUser put into the users table, so it sees the server's update
		// to that row directly.
		assertEquals(today, user.getString("sign_date"));
		// addUser starts the account at 100 credits, so 130 means the first day's sign-in added
		// 30, on the server and in AppContext alike.
		assertEquals("130", user.getString("credits"));
		assertEquals("130", AppContext.user.getCredits());
		assertEquals(today, AppContext.credits.getSign_date());
		dialog.findViewById(R.id.btn_sign_ok).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void newFeedOfAFollowedUserShowsTheDot() {
		waitFor(() -> activity.findViewById(R.id.iv_feed_new).getVisibility() == View.VISIBLE);
	}

	@Test
	public void tabsSwitchTheContent() {
		MainTabFragment tabs = tabs();
		// The plan tab is the first one shown; rb_plan then selects DiscoverFragment and rb_group
		// the feed tabs.
		assertEquals("com.melmetec.lemeng.lemeng.PlanFragment", tabs.getCurrentFragment().getClass().getName());
		activity.findViewById(R.id.rb_plan).performClick();
		assertTrue(tabs.getCurrentFragment() instanceof DiscoverFragment);
		activity.findViewById(R.id.rb_group).performClick();
		assertEquals("com.melmetec.lemeng.feed.FeedTabsFragmentBinder", tabs.getCurrentFragment().getClass().getName());
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back is consumed without finishing; the second comes straight after with no
		// clock advance, well inside three seconds, and finishes.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}
}
