package com.melmetec.lemeng.plan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A logged-in user with joined plans on the stand-in, and hops between screens, for the plan tests. */
public final class PlanFixture {
	private PlanFixture() {
	}

	/** A new logged-in user who is no supervisor; trial "1" is a guest. */
	public static JSONObject me(String gender, String trial) throws Exception {
		ShellFixture.reset();
		JSONObject user = ShellFixture.addUser(ShellFixture.newPhone(), "0").put("gender", gender)
				.put("is_trial", trial).put("is_supervise", "0");
		ShellFixture.login(user);
		return user;
	}

	/** Joins the user to a project whose first day began the given seconds ago (negative: later). */
	public static JSONObject join(JSONObject user, String projectId, long startedAgo) throws Exception {
		JSONObject row = new JSONObject().put("id", StandInServer.nextId()).put("user_id", user.getString("id"))
				.put("project_id", projectId).put("custom", "07:30")
				.put("create_time", String.valueOf(System.currentTimeMillis() / 1000 - startedAgo))
				.put("current_no", "1").put("give_up", "0").put("complete", "0").put("supervise_price", "0")
				.put("superviser_id", "").put("missions", new JSONArray());
		StandInServer.table("user_projects").put(row);
		return row;
	}

	/** Forgets the activities started so far. */
	public static void clearStarted() {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Waits for the app to start an activity of the class and returns its intent. */
	public static Intent started(Class<?> cls) {
		Intent[] next = new Intent[1];
		ShellFixture.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		assertEquals(cls.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Opens the activity the app has just started, as the system would. */
	public static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls, started(cls)).setup().get();
	}

	/** Taps row i of a list or grid. */
	public static void tap(AdapterView<?> list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** The text of a view of the row i of a list or grid. */
	public static String rowText(AdapterView<?> list, int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
