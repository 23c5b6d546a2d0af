package com.melmetec.lemeng.plan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Function;

/** A logged-in user with joined plans on the stand-in, and hops between screens, for the plan tests. */
public final class PlanFixture {
	private PlanFixture() {
	}

	/** A new logged-in woman, no supervisor; trial "1" is a guest. */
	public static JSONObject me(String trial) throws Exception {
		ShellFixture.reset();
		JSONObject user = ShellFixture.addUser(ShellFixture.newPhone(), "0").put("is_trial", trial)
				.put("is_supervise", "0");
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

	/** The stand-in's row of the user's active plan of a project, or null. */
	public static JSONObject plan(JSONObject user, String projectId) {
		JSONArray rows = StandInServer.table("user_projects");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (user.optString("id").equals(row.optString("user_id")) && projectId.equals(row.optString("project_id"))
					&& !"1".equals(row.optString("give_up"))) {
				return row;
			}
		}
		return null;
	}

	/** Ids of the others doing a project on the stand-in. */
	public static List<String> doing(JSONObject user, String projectId) {
		List<String> ids = new ArrayList<>();
		JSONArray rows = StandInServer.table("user_projects");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			String id = row.optString("user_id");
			if (projectId.equals(row.optString("project_id")) && !"1".equals(row.optString("give_up"))
					&& !id.equals(user.optString("id")) && !ids.contains(id)) {
				ids.add(id);
			}
		}
		return ids;
	}

	/** The intent of the reminder alarm armed for a plan, or null. */
	public static Intent alarm(String projectId) {
		AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (shadowOf(a.operation).getRequestCode() == Integer.parseInt(projectId)) {
				return shadowOf(a.operation).getSavedIntent();
			}
		}
		return null;
	}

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

	@SuppressWarnings("unchecked")
	public static <T extends View> T view(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static void tap(AdapterView<?> list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of a view of row i of a list or grid. */
	public static String rowText(AdapterView<?> list, int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	public static List<String> rows(AdapterView<?> list, int id, int... positions) {
		List<String> out = new ArrayList<>();
		for (int i : positions) {
			out.add(rowText(list, i, id));
		}
		return out;
	}

	public static <T> List<String> each(List<T> items, Function<T, String> f) {
		List<String> out = new ArrayList<>();
		for (T item : items) {
			out.add(f.apply(item));
		}
		return out;
	}

	/** Runs the click and checks the toast it shows. */
	public static void toast(Runnable click, String expected) {
		ShadowToast.reset();
		click.run();
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/** The user's plans in the app's local database, as "id custom". */
	public static List<String> localProjects() {
		return each(MessageDatabase.getInstance().loadLocalProjects(), m -> m.get("id") + " " + m.get("custom"));
	}

	public static HashSet<String> ids(List<User> users) {
		return new HashSet<>(each(users, User::getId));
	}

	/** Taps the swipe menu button with the text of the first row of a list. */
	public static void swipeMenu(ListView list, String text) {
		ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (text.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
				menu.getChildAt(i).performClick();
			}
		}
	}

	/** Sets the time in the latest bottom popup and confirms it. */
	public static void pickTime(int hour, int minute) {
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		TimePicker picker = (TimePicker) popup.findViewById(R.id.tp_sport);
		picker.setHour(hour);
		picker.setMinute(minute);
		popup.findViewById(R.id.tv_confirm).performClick();
	}
}
