/*
 * Drives the plan screens end to end under Robolectric against StandInServer. Each test makes a
 * new logged-in user with PlanFixture.me and may join projects by writing user_projects rows
 * straight into the server's table. It then opens screens through openMain, openProgress or
 * openAdd and follows the intents they start with PlanFixture.started and open. Server answers
 * arrive on the main looper, so checks that depend on them go through waitFor. Assertions compare
 * what the screens show with the server's tables, the local database, the scheduled alarms and the
 * AppContext fields the screens share.
 */
package com.melmetec.lemeng.plan;

import static com.melmetec.lemeng.ShellFixture.waitFor;
import static com.melmetec.lemeng.plan.PlanFixture.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.found.food.*;
import com.melmetec.lemeng.mine.ui.ProfileActivity;
import com.melmetec.lemeng.mine.ui.setting.FeedBackActivity;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.plan.food.*;
import com.melmetec.lemeng.receiver.BootCompleteReceiver;
import com.melmetec.lemeng.stub.StandInServer;
import com.melmetec.lemeng.util.FileUtils;
import com.melmetec.lemeng.widget.LoadMoreListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;

/** Plans and missions, reminders and food calories, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
	/**
	 * Used for system services and to run the broadcast receivers directly.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The current test's user row; plan() and doing() match its "id".
	 */
	private JSONObject me;
	/**
	 * Kept so a test can pause and resume the add screen around another activity.
	 */
	private ActivityController<PlanAddActivity> adding;

	/** Starts the main screen and waits for the first tab's plan list. */
	private MainActivity openMain() {
		// Cleared so the wait below ends only once this MainActivity has loaded, not on a value
		// left by an earlier test.
		AppContext.project = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> AppContext.project != null);
		// Drops the intents MainActivity started while loading, so later started() calls see only
		// those caused by the test's taps.
		clearStarted();
		return main;
	}

	/** Opens the progress of the user's only plan from the dashboard. */
	private PlanDetailFragment openProgress() {
		// With one joined plan, row 0 of the dashboard list is that plan; the fragment in
		// plan_view is its progress.
		tap(view(openMain(), R.id.lv_proj_list), 0);
		return (PlanDetailFragment) open(ShowPlanDetailActivity.class).getSupportFragmentManager()
				.findFragmentById(R.id.plan_view);
	}

	/** Starts a plan's add screen as its detail screen does, and waits for the candidates. */
	private PlanAddActivity openAdd(String projectId) {
		// These extras match those PlanDetailActivity is checked to send: supervise_price "10" and
		// the Project under "planList". AppContext.localProject must already be loaded by
		// openMain.
		adding = Robolectric.buildActivity(PlanAddActivity.class, new Intent().putExtra("supervise_price", "10")
				.putExtra("planList", AppContext.localProject.getProjectById(projectId))).setup();
		// missionAdapter is set once the candidate users have arrived.
		waitFor(() -> adding.get().missionAdapter != null);
		return adding.get();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void catalogueByBodyPartAndFoodPlans() throws Exception {
		// Plan 201 is joined an hour in the future (a negative startedAgo), so its detail screen
		// treats it as joined.
		me = me("0");
		join(me, "201", -3600);
		click(openMain(), R.id.rl_lemeng_add_plan);
		ListView menu = view(open(AllPlanListActivity.class), R.id.plan_lv);
		assertEquals(asList("按部位选择", "饮食计划"), rows(menu, R.id.tv_plan_name, 0, 1));
		tap(menu, 0);
		PartPlanListActivity parts = open(PartPlanListActivity.class);
		assertEquals(asList("全身燃脂", "腰腹", "腿部", "手臂", "塑形"), each(asList(R.id.all_plan_tv1, R.id.all_plan_tv2,
				R.id.all_plan_tv3, R.id.all_plan_tv4, R.id.all_plan_tv5), id -> text(parts, id)));
		// a woman is not offered the men's plan 102
		ListView whole = view(parts, R.id.all_plan_lv1);
		assertEquals(asList("全身燃脂三日计划", "女生燃脂操"), rows(whole, R.id.tv_plan_name, 0, 1));
		// Row 1 of the whole-body list is project 103, and isAdd is sent as false; the default of
		// true would fail the check.
		tap(whole, 1);
		Intent intent = started(PlanDetailActivity.class);
		assertEquals("103", ((Project) intent.getSerializableExtra("addPlanList")).getId());
		assertFalse(intent.getBooleanExtra("isAdd", true));
		// the joined plan 201 opens its progress from its detail
		tap(view(parts, R.id.all_plan_lv2), 0);
		PlanDetailActivity joined = open(PlanDetailActivity.class);
		assertEquals("做计划", text(joined, R.id.plan_detail_add));
		// The button is clicked only after userProject has loaded from the server.
		waitFor(() -> joined.userProject != null);
		click(joined, R.id.plan_detail_add);
		started(ShowPlanDetailActivity.class);
		// Starting the progress screen leaves the joined row in AppContext.userProject.
		assertEquals("201", AppContext.userProject.getProject_id());
		tap(menu, 1);
		ListView food = view(open(FoodPlanListActivity.class), R.id.plan_lv);
		// the shipped catalogue's one meal plan
		assertEquals(1, food.getAdapter().getCount());
		assertEquals("轻食减脂餐", rowText(food, 0, R.id.tv_plan_name));
		tap(food, 0);
		assertEquals("601", ((Project) started(PlanDetailActivity.class).getSerializableExtra("addPlanList")).getId());
		// reopened in a restarted process, without the shared projects, the body-part screen closes
		AppContext.project = null;
		// Without AppContext.project, the body-part screen finishes during setup.
		assertTrue(Robolectric.buildActivity(PartPlanListActivity.class).setup().get().isFinishing());
	}

	@Test
	public void planDetailShowsTheProjectItsPeopleAndStarts() throws Exception {
		me = me("0");
		ListView recommended = view(openMain(), R.id.lv_proj_list);
		// Plan 101 may sit in either of the first two recommended rows, so the test taps whichever
		// one shows its name.
		tap(recommended, "全身燃脂三日计划".equals(rowText(recommended, 0, R.id.tv_plan_name)) ? 0 : 1);
		PlanDetailActivity detail = open(PlanDetailActivity.class);
		Project project = AppContext.localProject.getProjectById("101");
		assertEquals(asList(project.getName(), project.getMembers() + "人正在参加", project.getDescription()),
				asList(text(detail, R.id.plan_detail_name), text(detail, R.id.plan_detail_desc),
						text(detail, R.id.plan_detail_abstract_tv)));
		assertEquals(3, ((AdapterView<?>) view(detail, R.id.plan_detail_grid)).getAdapter().getCount());
		// talents arrives from the server and must hold the others doing 101, each once and
		// without the user.
		waitFor(() -> detail.talents != null);
		assertEquals(new HashSet<>(doing(me, "101")), ids(detail.talents));
		AdapterView<?> members = view(detail, R.id.plan_user_grids);
		// The members grid has five cells; cell 0 opens the first talent's profile and cell 4
		// opens the list of everyone doing the project.
		assertEquals(5, members.getAdapter().getCount());
		tap(members, 0);
		assertEquals(detail.talents.get(0).getId(), started(ProfileActivity.class).getStringExtra("useId"));
		tap(members, 4);
		assertEquals("101", started(PlanOtherPersonActivity.class).getStringExtra("project_id"));
		assertEquals("添加计划", text(detail, R.id.plan_detail_add));
		click(detail, R.id.plan_detail_add);
		Intent add = started(PlanAddActivity.class);
		assertEquals("101", ((Project) add.getSerializableExtra("planList")).getId());
		assertEquals("10", add.getStringExtra("supervise_price"));
	}

	@Test
	public void startingAPlanStoresItArmsItsReminderAndShowsItFromTomorrow() throws Exception {
		me = me("0");
		// Loads AppContext.localProject, which openAdd reads.
		openMain();
		PlanAddActivity add = openAdd("101");
		assertEquals("全身燃脂三日计划", text(add, R.id.plan_add_name));
		// The default time before the user picks one.
		assertEquals("19:00", text(add, R.id.plan_edit_time));
		click(add, R.id.plan_add_edit_ll);
		pickTime(6, 45);
		// The picked hour and minute are zero-padded.
		assertEquals("06:45", text(add, R.id.plan_edit_time));
		click(add, R.id.plan_add_btn_complain);
		ShowPlanDetailActivity progress = open(ShowPlanDetailActivity.class);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The chosen time is saved in three places: the server row, the local database and the
		// reminder alarm's extra.
		assertEquals("06:45", plan(me, "101").getString("custom"));
		assertEquals(asList("101 06:45"), localProjects());
		assertEquals("06:45", alarm("101").getStringExtra("custom"));
		PlanDetailFragment f = (PlanDetailFragment) progress.getSupportFragmentManager().findFragmentById(R.id.plan_view);
		// A plan started today begins tomorrow, so the first day column is labelled that way and
		// the second "第2天".
		assertEquals(asList("明天", "第2天"), rows(f.horizontalList, R.id.plan_show_detail_horizontal_selected_day_tv, 0, 1));
		assertEquals(asList("开合跳", "高抬腿"), rows(f.detailList, R.id.plan_mission_item_tv, 0, 1));
	}

	@Test
	public void candidatesCycleEightAtATimeAndAnInvitationNeedsOneChosen() throws Exception {
		me = me("0");
		openMain();
		PlanAddActivity add = openAdd("101");
		List<String> all = each(add.allUsers, User::getId);
		assertEquals(new HashSet<>(doing(me, "101")), new HashSet<>(all));
		int n = all.size();
		// Between 9 and 15 candidates are needed so that a page of 8 and a wrapped second page
		// both occur.
		assertTrue(n > 8 && n < 16);
		assertEquals(all.subList(0, 8), each(add.selectedUser, User::getId));
		click(add, R.id.pop_plan_missions_change);
		List<String> next = new ArrayList<>(all.subList(8, n));
		next.addAll(all.subList(0, 16 - n));
		// The second page holds the n-8 remaining ids and then wraps to the start for 16-n more;
		// with n=11 that is ids 8 to 10 and then 0 to 4, eight in all.
		assertEquals(next, each(add.selectedUser, User::getId));
		assertEquals(8, add.gridviewMissions.getAdapter().getCount());
		click(add, R.id.plan_add_mu_remind_btn);
		// The remind button opens the invitation popup.
		assertEquals(View.VISIBLE, add.findViewById(R.id.plan_add_pop).getVisibility());
		click(add, R.id.plan_add_btn_complain);
		// With no candidate chosen, confirming must create no plan; a wait for something absent
		// can't end early, so the test sleeps and idles the looper before checking.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(plan(me, "101"));
		// Tapping a candidate starts their profile; pressing supervise there and coming back
		// leaves itemId at the tapped position.
		tap(add.gridviewMissions, 2);
		String chosen = add.selectedUser.get(2).getId();
		adding.pause();
		click(open(ProfileActivity.class), R.id.btn_profile_supervise);
		adding.resume();
		assertEquals(2, add.itemId);
		click(add, R.id.plan_add_btn_complain);
		started(ShowPlanDetailActivity.class);
		JSONArray invites = StandInServer.table("supervise_invites");
		JSONObject invite = invites.getJSONObject(invites.length() - 1);
		// The newest invitation goes to the chosen user and points at the new plan's row.
		assertEquals(chosen, invite.getString("to_user_id"));
		assertEquals(plan(me, "101").getString("id"), invite.getString("user_project_id"));
		// a meal plan has no supervisor
		PlanAddActivity meal = openAdd("601");
		// Plan 601 is a meal plan, so the remind button only toasts and the popup stays hidden.
		toast(() -> click(meal, R.id.plan_add_mu_remind_btn), "饮食计划不能邀请监督哦～亲！");
		assertEquals(View.INVISIBLE, meal.findViewById(R.id.plan_add_pop).getVisibility());
	}

	@Test
	public void progressDaysMissionsTitleAndIntro() throws Exception {
		me = me("0");
		// Joined an hour in the future, so the plan has not begun today.
		join(me, "101", -3600);
		PlanDetailFragment f = openProgress();
		assertEquals(3, f.horizontalList.getAdapter().getCount());
		// The first day column shows the row's custom time that join() sets.
		assertEquals("07:30", rowText(f.horizontalList, 0, R.id.plan_show_detail_horizontal_selected_hour_tv));
		tap(f.horizontalList, 1);
		assertEquals(asList("波比跳", "登山跑"), rows(f.detailList, R.id.plan_mission_item_tv, 0, 1));
		tap(f.detailList, 1);
		// Tapping a mission row passes its position, and AppContext.missions holds that day's
		// missions in list order.
		assertEquals(1, started(ShowMissionActivity.class).getIntExtra("position", -1));
		assertEquals("登山跑", AppContext.missions.get(1).getName());
		ListView title = (ListView) f.getView().findViewById(R.id.plan_show_detail_title);
		// The user has no supervisor (join leaves superviser_id empty), so the title row shows a
		// default supervisor name.
		assertEquals(asList("全身燃脂三日计划", "乐檬小秘书"), asList(rowText(title, 0, R.id.tv_name),
				rowText(title, 0, R.id.superviser_name)));
		ShowPlanDetailActivity progress = (ShowPlanDetailActivity) f.getActivity();
		// The detail menu item swaps plan_view to PlanDetailFragment2; fragment transactions run
		// later on the main looper, hence the wait.
		progress.onOptionsItemSelected(new RoboMenuItem(R.id.detail));
		waitFor(() -> progress.getSupportFragmentManager().findFragmentById(R.id.plan_view) instanceof PlanDetailFragment2);
		PlanDetailFragment2 intro = (PlanDetailFragment2) progress.getSupportFragmentManager().findFragmentById(R.id.plan_view);
		waitFor(() -> intro.userGrid != null);
		assertEquals("全身燃脂三日计划", intro.nameText.getText().toString());
		assertEquals(new HashSet<>(doing(me, "101")), ids(intro.users));
		// The last cell of the intro's user grid opens the list of others doing the plan.
		tap(intro.userGrid, intro.userCount - 1);
		started(PlanOtherPersonActivity.class);
	}

	@Test
	public void editingTheTimeReArmsTheReminderAndGivingUpRemovesThePlan() throws Exception {
		me = me("0");
		join(me, "201", -3600);
		PlanDetailFragment f = openProgress();
		// The reminder was armed on loading with the 07:30 that join() stored.
		assertEquals("07:30", alarm("201").getStringExtra("custom"));
		ListView title = (ListView) f.getView().findViewById(R.id.plan_show_detail_title);
		title.getChildAt(0).findViewById(R.id.plan_edit_ll).performClick();
		pickTime(21, 15);
		// The title changes only after the server accepts the new time.
		waitFor(() -> "21:15".equals(f.titleView.getText().toString()));
		assertEquals("21:15", plan(me, "201").getString("custom"));
		assertEquals(asList("201 21:15"), localProjects());
		assertEquals("21:15", alarm("201").getStringExtra("custom"));
		swipeMenu(title, "提建议");
		started(FeedBackActivity.class);
		// Giving up finishes the screen and removes the plan from the server, the local database,
		// the alarms and AppContext.project, and sets isNeedReloadData.
		swipeMenu(title, "放弃");
		waitFor(() -> f.getActivity().isFinishing());
		// plan() skips rows whose give_up is "1", so this holds whether the row was deleted or
		// marked.
		assertNull(plan(me, "201"));
		assertEquals(0, localProjects().size());
		assertNull(alarm("201"));
		assertEquals(0, AppContext.project.getUser_project_list().size());
		assertTrue(com.lidroid.xutils.util.DataUtils.getBoolean((android.content.Context) app, "isNeedReloadData"));
	}

	@Test
	public void mealRowsCompleteTheirOwnMission() throws Exception {
		me = me("0");
		// Joined a minute ago, so today is day 1.
		join(me, "601", 60);
		PlanDetailFragment f = openProgress();
		// day 1: 08:00, 08:00, 12:00, 18:00
		assertEquals(7, f.detailList.getAdapter().getCount());
		assertEquals(asList("早餐", "午餐", "晚餐"), rows(f.detailList, R.id.text_item_tv, 0, 3, 5));
		assertEquals(each(f.selectedMissions, m -> m.getName()), rows(f.detailList, R.id.plan_mission_item_tv, 1, 2, 4, 6));
		// Tapping the dinner header completes nothing; only the mission in row 6 is recorded, so
		// exactly one mission, 60104, is saved.
		tap(f.detailList, 5);
		tap(f.detailList, 6);
		waitFor(() -> f.projectList != null && f.projectList.getMissions().size() == 1);
		assertEquals("60104", plan(me, "601").getJSONArray("missions").getJSONObject(0).getString("mission_id"));
		ImageView check = (ImageView) f.detailList.getAdapter().getView(6, null, f.detailList)
				.findViewById(R.id.plan_mission_item_cb);
		assertEquals(R.drawable.login_icon_yes, shadowOf(check.getDrawable()).getCreatedFromResId());
		// day 2 has no second breakfast: 08:00, 12:00, 12:00, 18:00
		tap(f.horizontalList, 1);
		assertEquals(7, f.detailList.getAdapter().getCount());
		// Day 2 has one breakfast and two lunches, so the headers move to 0, 2 and 5.
		assertEquals(asList("早餐", "午餐", "晚餐"), rows(f.detailList, R.id.text_item_tv, 0, 2, 5));
		assertEquals(each(f.selectedMissions, m -> m.getName()), rows(f.detailList, R.id.plan_mission_item_tv, 1, 3, 4, 6));
	}

	@Test
	public void aPlanStartedYesterdayIsOnItsSecondDay() throws Exception {
		me = me("0");
		// Midnight yesterday, seconds left as they are, replaces the create_time of the row
		// already in the table, so today is day 2.
		Calendar start = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.add(Calendar.DAY_OF_MONTH, -1);
		join(me, "101", 0).put("create_time", String.valueOf(start.getTimeInMillis() / 1000));
		PlanDetailFragment f = openProgress();
		assertEquals(asList("第1天", "今天", "第3天"),
				rows(f.horizontalList, R.id.plan_show_detail_horizontal_selected_day_tv, 0, 1, 2));
		assertEquals(asList("波比跳", "登山跑"), rows(f.detailList, R.id.plan_mission_item_tv, 0, 1));
		tap(f.detailList, 0);
		assertEquals(0, started(ShowMissionActivity.class).getIntExtra("position", -1));
		// The first mission of day 2 is 10103.
		assertEquals("10103", AppContext.missions.get(0).getId());
	}

	@Test
	public void aDayWithOneMissionIsADayOfItsOwn() throws Exception {
		me = me("0");
		join(me, "102", 60);
		// days 1, 2, 2
		AppContext.localProject.getProjectById("102").getMissions().remove(0);
		PlanDetailFragment f = openProgress();
		assertEquals(2, f.horizontalList.getAdapter().getCount());
		assertEquals(1, f.detailList.getAdapter().getCount());
		tap(f.horizontalList, 1);
		assertEquals(2, f.detailList.getAdapter().getCount());
	}

	@Test
	public void missionVideoDownloadsPlaysAndCompletes() throws Exception {
		me = me("0");
		join(me, "101", -3600);
		tap(openProgress().detailList, 0);
		ShowMissionActivity mission = open(ShowMissionActivity.class);
		File video = new File(FileUtils.getPlanPath("videos/m10101.mp4"));
		// The cached video is deleted first, so the play button must download it.
		video.delete();
		assertEquals("开合跳", mission.getActionBar().getTitle());
		mission.playButton.performClick();
		waitFor(video::exists);
		assertEquals("我完成了", mission.playButton.getText().toString());
		waitFor(() -> mission.videoPlaying);
		// A second press while the video is playing completes the mission: a dialog mentioning 20
		// appears and the server row then records 10101.
		mission.playButton.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.plan_popupwindow_detail_tv) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) done.findViewById(R.id.plan_popupwindow_detail_tv)).getText().toString().contains("20"));
		assertTrue(plan(me, "101").toString().contains("10101"));
		done.findViewById(R.id.plan_play_next).performClick();
		assertEquals(1, started(ShowMissionActivity.class).getIntExtra("position", -1));
		// a video the server lacks
		AppContext.missions.get(1).setVideo("videos/none.mp4");
		// AppContext.missions still holds the list, so the activity can be built directly for
		// position 1.
		ShowMissionActivity next = Robolectric.buildActivity(ShowMissionActivity.class,
				new Intent().putExtra("position", 1)).setup().get();
		next.playButton.performClick();
		waitFor(() -> "文件下载失败！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void othersDoingAPlanWithTheirFollowState() throws Exception {
		me = me("0");
		// The user follows the first other person doing 101, so users[0] reads "1" and users[1]
		// reads "0".
		StandInServer.table("follows").put(new JSONObject().put("user_id", me.getString("id"))
				.put("follow_user_id", doing(me, "101").get(0)));
		PlanOtherPersonActivity others = Robolectric.buildActivity(PlanOtherPersonActivity.class,
				new Intent().putExtra("project_id", "101")).setup().get();
		waitFor(() -> others.users.size() > 0);
		assertEquals(doing(me, "101"), each(others.users, User::getId));
		assertEquals(asList("1", "0"), each(others.users.subList(0, 2), User::getIs_follow));
		assertEquals(others.users.get(1).getNickname(), rowText(others.followList, 1, R.id.tv_fans_nickname));
		tap(others.followList, 1);
		assertEquals(others.users.get(1).getId(), started(ProfileActivity.class).getStringExtra("useId"));
		int count = others.users.size();
		// A refresh empties the list at once, leaving only header and footer rows, and the reload
		// then restores the same count.
		others.onRefreshStarted(others.followList);
		// until the reload comes in, the list holds no row
		assertEquals(others.followList.getHeaderViewsCount() + others.followList.getFooterViewsCount(),
				others.followList.getCount());
		waitFor(() -> others.users.size() == count);
	}

	@Test
	public void reminderNotifiesInTheFirstWeekOnlyAndBootReArmsIt() throws Exception {
		// Near the end of a minute the test waits into the next one, so that the HH:mm now below
		// still matches the clock while the receivers run.
		if (Calendar.getInstance().get(Calendar.SECOND) > 50) {
			Thread.sleep(11000);
		}
		me = me("0");
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		// Plan 201 is three days old and 301 ten days old, both timed for now.
		join(me, "201", 3 * 86400).put("custom", now);
		join(me, "301", 10 * 86400).put("custom", now);
		openMain();
		NotificationManager notes = app.getSystemService(NotificationManager.class);
		new PlanLocationPushReceiver().onReceive(app, alarm("201"));
		// Firing 201's alarm posts notification 201; firing 301's, which is past its first week,
		// posts nothing and removes its alarm.
		assertEquals("平板支撑挑战的计划时间到了！", shadowOf(notes).getNotification(201).tickerText.toString());
		new PlanLocationPushReceiver().onReceive(app, alarm("301"));
		assertNull(shadowOf(notes).getNotification(301));
		assertNull(alarm("301"));
		// Boot re-arms 301 with its saved time.
		new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(now, alarm("301").getStringExtra("custom"));
	}

	@Test
	public void foodSearchLoadsMoreOfTheSearchAndShowsTheDetail() throws Exception {
		me = me("0");
		// Fifty foods alternate names: even i gives 檬果 and odd i gives 糙米, each numbered i/2, with
		// calory 40+i/2, so there are 25 of each and 檬果0 has 40.
		for (int i = 0; i < 50; i++) {
			StandInServer.table("foods").put(new JSONObject().put("id", StandInServer.nextId())
					.put("name", (i % 2 == 0 ? "檬果" : "糙米") + i / 2).put("calory", String.valueOf(40 + i / 2))
					.put("protein", "1.1").put("fat", "0.2").put("carbohydrate", "9.5").put("fiber_dietary", "1.7"));
		}
		MainActivity main = openMain();
		click(main, R.id.rb_plan);
		waitFor(() -> main.findViewById(R.id.rl_food) != null);
		click(main, R.id.rl_food);
		FoodCaloryActivity food = open(FoodCaloryActivity.class);
		LoadMoreListView list = view(food, R.id.lv_food_search);
		// 21 rows are 20 foods plus the footer row.
		waitFor(() -> list.getAdapter().getCount() == 21);
		// the reply to an earlier text waits on the main thread while the text changes again
		((EditText) view(food, R.id.et_search)).setText("糙");
		// The first search's answer can arrive while the text changes again, and the list must end
		// up showing only 檬果 results.
		Thread.sleep(500);
		((EditText) view(food, R.id.et_search)).setText("檬果");
		waitFor(() -> list.getAdapter().getCount() == 21 && rowText(list, 0, R.id.tv_foodName).equals("檬果0"));
		list.getOnLoadMoreListener().onLoadMore();
		// the loading footer opens nothing
		tap(list, 20);
		assertNull(shadowOf(food).getNextStartedActivity());
		// After loading more, all 25 matching foods show, plus the footer.
		waitFor(() -> list.getAdapter().getCount() == 26);
		for (int i = 0; i < 25; i++) {
			assertEquals("檬果" + i, rowText(list, i, R.id.tv_foodName));
		}
		assertEquals("40千卡/100克", rowText(list, 0, R.id.tv_foodCalory));
		tap(list, 0);
		FoodDetailActivity detail = open(FoodDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_calory).equals("40"));
		assertEquals("每100克檬果0热量为:", text(detail, R.id.tv_title_weight));
		// Detail rows 1 to 4 show carbohydrate, fat, protein and dietary fiber, in that order.
		assertEquals(asList("9.5", "0.2", "1.1", "1.7"), rows(view(detail, R.id.lv_food_detail), R.id.tv_unit_weight, 1, 2, 3, 4));
	}
}
