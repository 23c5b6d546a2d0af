package com.melmetec.lemeng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.manager.SocketClient;
import com.melmetec.lemeng.manager.UnreadPoller;
import com.melmetec.lemeng.model.Credits;
import com.melmetec.lemeng.model.LocalProject;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.stub.StandInServer;
import com.melmetec.lemeng.util.FileUtils;
import com.melmetec.lemeng.widget.DialogUtil;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Accounts on the stand-in, the app's login state, and waiting for answers, for the shell tests. */
public final class ShellFixture {
	public static final String PASSWORD = "secret1";

	private ShellFixture() {
	}

	/** Starts the stand-in and forgets what earlier tests left in the app's static state. */
	public static void reset() {
		StandInServer.start();
		cleanUp();
		AppContext.token = null;
		AppContext.user = null;
		AppContext.credits = null;
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/**
	 * Ends what a test left running (for an @After, and before a test sets up): the chat socket, the
	 * pending requests (a late answer would reach the next test, and a lost one holds up its URL),
	 * polling and open screens.
	 */
	public static void cleanUp() {
		SocketClient.getInstance().disconnect();
		HttpClient.cancelRequests(0);
		HttpClient.cancelRequests(1);
		UnreadPoller.getInstance().stopPolling();
		try {
			ActivityStack.finishAll();
		} catch (NullPointerException e) {
			// no activity was opened yet in this JVM
		}
		// closes the dialogs, then the screens' windows, so that a late change to one of their views
		// lays out nothing in the next test
		DialogUtil.dismissProgessDirectly();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (View view : new ArrayList<>(windows.getWindowViews())) {
			windows.removeView(view, true);
		}
		try {
			// A fresh request queue, as a new app process has: Volley finishes a request only when its
			// answer runs on the main looper, whose queue Robolectric empties after each test, and it
			// holds back every later request to the URL of an unfinished one.
			Field field = HttpClient.class.getDeclaredField("requestQueue");
			field.setAccessible(true);
			((RequestQueue) field.get(null)).stop();
			field.set(null, Volley.newRequestQueue(RuntimeEnvironment.getApplication()));
			// lets the socket's reader end on the close before anyone connects again
			Thread.sleep(50);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new phone number nobody has registered. */
	public static String newPhone() {
		String id = StandInServer.nextId();
		return "139" + "00000000".substring(id.length()) + id;
	}

	/** Adds an account with PASSWORD; firstLogin "1" means the profile is still to be filled in. */
	public static JSONObject addUser(String phone, String firstLogin) throws Exception {
		JSONObject user = new JSONObject().put("id", StandInServer.nextId()).put("account", phone)
				.put("password", MD5.hexdigest(PASSWORD)).put("nickname", "檬友" + phone.substring(7))
				.put("gender", "0").put("height", "165").put("weight", "60.5").put("target_weight", "55")
				.put("city", "1101").put("category", "1").put("is_trial", "0").put("credits", "100").put("is_first_login", firstLogin)
				.put("is_supervise", "1").put("sign_date", "").put("sign_continue", "0")
				.put("platforms", new JSONArray());
		StandInServer.table("users").put(user);
		return user;
	}

	/** Logs the app in as the user, as splash and the login answer would. */
	public static String login(JSONObject user) throws Exception {
		String session = UUID.randomUUID().toString();
		StandInServer.SESSIONS.put(session, user.getString("id"));
		AppContext.token = session;
		AppContext.user = new Gson().fromJson(user.toString(), User.class);
		AppContext.credits = new Gson().fromJson(new JSONObject().put("credits", user.get("credits"))
				.put("sign_date", user.get("sign_date")).put("sign_continue", user.get("sign_continue"))
				.toString(), Credits.class);
		AppContext.localProject = new Gson().fromJson(
				FileUtils.readAssetText(RuntimeEnvironment.getApplication()), LocalProject.class);
		SocketClient.getInstance().configure(ApiUrls.chatServer, ApiUrls.chatPort, user.getString("id"),
				session);
		return session;
	}

	/** Idles the main looper, letting device time pass too, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("no answer in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Waits for the app to start an activity and returns its class name. */
	public static String nextStarted() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		return next[0].getComponent().getClassName();
	}
}
