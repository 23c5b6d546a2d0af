/*
 * Smoke-tests screens of the mine section against data written straight into StandInServer tables,
 * with a user logged in through MineFixture. fitnessAndSupervisePlans creates two plans for
 * project 101: one owned by the app's user and supervised by another user, and one owned by that
 * other user and supervised by the app's user. It checks that FitnessActivity_ with type 3 lists
 * the first plan and with type 4 lists the second, where a tap on the warn button opens a chat
 * with the other user. settingsRows works through the settings rows: each action runs after
 * confirming its dialog, and the test checks the clipboard, the about screen, the cache toast and
 * logout. tearDown runs ShellFixture.cleanUp after every test.
 */
package com.melmetec.lemeng.mine.ui;

import static com.melmetec.lemeng.mine.ui.currency.MoneyFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.LocalProject;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinePlanSmokeTest {

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void fitnessAndSupervisePlans() throws Exception {
		MineFixture f = new MineFixture();
		JSONObject other = MineFixture.user("被监督的");
		JSONObject project = new JSONObject().put("id", "101").put("name", "全身燃脂三日计划");
		// The plan rows show the project name from AppContext.localProject, so project 101 is put
		// there directly.
		AppContext.localProject = new Gson().fromJson(new JSONObject().put("projects",
				new JSONArray().put(project)).toString(), LocalProject.class);
		// Seconds since the epoch, the unit used for create_time.
		long now = System.currentTimeMillis() / 1000;
		// The app user's own plan, supervised by the other user. It was created two days and one
		// hour ago, so the row shows a remaining time.
		StandInServer.table("user_projects").put(new JSONObject().put("id", StandInServer.nextId())
				.put("user_id", f.id()).put("project_id", "101").put("custom", "07:30")
				.put("create_time", String.valueOf(now - 86400 * 2 - 3600)).put("give_up", "0").put("complete", "0")
				.put("superviser_id", other.getString("id")));
		// The other user's plan, which the app's user supervises; it is the row expected for type
		// 4.
		StandInServer.table("user_projects").put(new JSONObject().put("id", StandInServer.nextId())
				.put("user_id", other.getString("id")).put("project_id", "101").put("custom", "08:00")
				.put("create_time", String.valueOf(now)).put("give_up", "0").put("complete", "0")
				.put("superviser_id", f.id()));
		FitnessActivity_ a = Robolectric.buildActivity(FitnessActivity_.class,
				new Intent().putExtra("type", 3)).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// The first fragment is the list whose loaded plans the test waits for.
		PlanListFragment doing = (PlanListFragment) a.getSupportFragmentManager().getFragments().get(0);
		// Plans load asynchronously, so the test waits until exactly the one own plan has arrived.
		waitFor(() -> doing.userProjects != null && doing.userProjects.size() == 1);
		// Building the row straight from the adapter needs no list layout.
		View row = doing.adapter.getView(0, null, null);
		assertEquals("全身燃脂三日计划", ((TextView) row.findViewById(R.id.tv_plan_name)).getText().toString());
		assertEquals("被监督的", ((TextView) row.findViewById(R.id.tv_supervise_name)).getText().toString());
		// The remaining-time text is printed only and not asserted, since it depends on the
		// current time.
		System.out.println("LEFT " + ((TextView) row.findViewById(R.id.tv_left_time)).getText());

		FitnessActivity_ s = Robolectric.buildActivity(FitnessActivity_.class,
				new Intent().putExtra("type", 4)).setup().get();
		PlanListFragment sdoing = (PlanListFragment) s.getSupportFragmentManager().getFragments().get(0);
		waitFor(() -> sdoing.superviseList != null && sdoing.superviseList.size() == 1);
		View srow = sdoing.adapter.getView(0, null, null);
		assertEquals("被监督的", ((TextView) srow.findViewById(R.id.tv_supervise_name)).getText().toString());
		// The warn button on a supervised plan opens a chat, with the plan owner's id as userId.
		srow.findViewById(R.id.btn_go_warn).performClick();
		Intent chat = shadowOf(s).getNextStartedActivity();
		assertEquals(other.getString("id"), chat.getStringExtra("userId"));
	}

	@Test
	public void settingsRows() throws Exception {
		new MineFixture();
		MineSettingActivity_ s = Robolectric.buildActivity(MineSettingActivity_.class).setup().get();
		s.findViewById(R.id.ll_setting_wechat).performClick();
		// The WeChat row asks for confirmation first, and confirming copies the account string to
		// the clipboard.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
		android.content.ClipboardManager cm = (android.content.ClipboardManager) s.getSystemService(
				android.content.Context.CLIPBOARD_SERVICE);
		assertEquals(s.getString(R.string.setting_wechat_account), cm.getText().toString());
		s.findViewById(R.id.ll_setting_about).performClick();
		assertTrue(shadowOf(s).getNextStartedActivity().getComponent().getClassName().endsWith("AboutUsActivity"));
		s.findViewById(R.id.ll_setting_cache).performClick();
		// Clearing the cache also asks for confirmation, and it ends with the "缓存已清除" toast.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
		assertEquals("缓存已清除", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		s.findViewById(R.id.btn_logout).performClick();
		// Confirming logout clears AppContext.user.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
		assertEquals(null, AppContext.user);
	}
}
