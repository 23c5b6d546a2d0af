/*
 * Robolectric tests for the home tab's PlanFragment and the body data screens it opens, using the
 * PlanFixture helpers (me, join, click, open, started, text, view, tap, rows) and tables in
 * StandInServer. openDashboard builds MainActivity, waits for the fragment's projectsBean and
 * clears the recorded starts, so later started() checks see only the taps a test makes. The me,
 * controller and main fields are filled by each test and by openDashboard. Tests that save on a
 * sub-screen pause main through controller and resume it afterwards, then read the dashboard
 * labels again.
 */
package com.melmetec.lemeng.lemeng;

import static com.melmetec.lemeng.ShellFixture.waitFor;
import static com.melmetec.lemeng.plan.PlanFixture.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.melmetec.lemeng.*;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.login.LoginActivity_;
import com.melmetec.lemeng.mine.ui.ProfileActivity;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.plan.PlanDetailActivity;
import com.melmetec.lemeng.plan.ShowPlanDetailActivity;
import com.melmetec.lemeng.plan.food.AllPlanListActivity;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.util.*;

/** The home tab and the body data screens it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	private JSONObject me;
	/**
	 * The controller is kept so that tests can pause and resume MainActivity around work on a
	 * sub-screen.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	/** Starts the main screen and waits for the first tab's plan list. */
	private PlanFragment openDashboard() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		// The plan fragment is reached through the "MainFragment" tab fragment's current page.
		PlanFragment dash = (PlanFragment) ((MainTabFragment) main.getSupportFragmentManager()
				.findFragmentByTag("MainFragment")).getCurrentFragment();
		waitFor(() -> dash.projectsBean != null);
		// This drops any activities started while the screen was setting up.
		clearStarted();
		return dash;
	}

	/** Taps a dashboard row and opens the screen it starts. */
	private <T extends Activity> T openRow(int id, Class<T> cls) {
		click(main, id);
		return open(cls);
	}

	private void calories(int daysAgo, int calorie) throws Exception {
		// The long literal keeps the multiplication from overflowing int: with int, 25 * 86400000
		// = 2160000000 already exceeds 2147483647. The day is formatted in local time as yyyyMMdd.
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
		// Each call adds one calorie_records row for the current user on that day.
		StandInServer.table("calorie_records").put(new JSONObject().put("user_id", me.getString("id"))
				.put("date", day).put("calorie", calorie));
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void showsBodyDataAndTheJoinedPlans() throws Exception {
		me = me("0");
		join(me, "201", 3600);
		calories(0, 45);
		openDashboard();
		// 45 is today's calorie row. 60.5 kg at a height of 165 cm gives 60.5 / 1.65² ≈ 22.2, a
		// value in the "刚好" band.
		assertEquals(asList("45", "60.5", "55", "22.2", "体重刚好"), asList(text(main, R.id.tv_calories),
				text(main, R.id.tv_current_weight), text(main, R.id.tv_weight_target), text(main, R.id.tv_bmi),
				text(main, R.id.tv_bmi_status)));
		assertEquals(View.GONE, main.findViewById(R.id.rl_not_login).getVisibility());
		ListView plans = view(main, R.id.lv_proj_list);
		assertEquals(1, plans.getAdapter().getCount());
		assertEquals("平板支撑挑战", rowText(plans, 0, R.id.tv_plan_name));
		tap(plans, 0);
		started(ShowPlanDetailActivity.class);
		// Tapping a joined plan also stores it in AppContext.userProject.
		assertEquals("201", AppContext.userProject.getProject_id());
	}

	@Test
	public void withoutPlansRecommendsTwoProjectsOfTheUsersCategoryAndGender() throws Exception {
		me("0");
		PlanFragment dash = openDashboard();
		ListView list = view(main, R.id.lv_proj_list);
		// category 1 for a woman: not the men's plan 102
		assertEquals(new HashSet<>(asList("全身燃脂三日计划", "女生燃脂操")),
				new HashSet<>(rows(list, R.id.tv_plan_name, 0, 1)));
		tap(list, 1);
		Intent detail = started(PlanDetailActivity.class);
		// The detail intent carries the tapped Project under "addPlanList" and the price as a
		// string.
		assertEquals(rowText(list, 1, R.id.tv_plan_name), ((Project) detail.getSerializableExtra("addPlanList")).getName());
		assertEquals("10", detail.getStringExtra("supervise_price"));
		// a list that comes in once no one is logged in recommends nothing
		AppContext.user = null;
		// refreshData runs with AppContext.user null, and the whole plans block is hidden.
		dash.refreshData();
		assertEquals(View.GONE, main.findViewById(R.id.ll_plans).getVisibility());
	}

	@Test
	public void aGuestsRowsOpenTheirScreens() throws Exception {
		me("1");
		openDashboard();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_not_login).getVisibility());
		// rows and screens are parallel arrays, so each tapped row is checked against the screen
		// at the same index.
		int[] rows = { R.id.tv_login, R.id.rl_calories, R.id.ll_target_weight, R.id.iv_supervise, R.id.tv_more,
				R.id.rl_lemeng_add_plan };
		Class<?>[] screens = { LoginActivity_.class, CalorieDetailActivity_.class, TargetWeightActivity_.class,
				SuperviseInfoActicity_.class, SuperviseActicity_.class, AllPlanListActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(main, rows[i]);
			started(screens[i]);
		}
		// the weight and BMI screens get the BMI under the keys they read
		click(main, R.id.ll_current_weight);
		assertEquals("22.2", started(WeightDetailActivity_.class).getStringExtra(""));
		click(main, R.id.ll_bmi);
		assertEquals("22.2", started(BMIActivity_.class).getStringExtra("bmi"));
		// SuperviseInfoActicity_ is also built on its own, with no extras, and it has to set up
		// without them.
		Robolectric.buildActivity(SuperviseInfoActicity_.class).setup();
		click(main, R.id.rl_no_plan);
		MainTabFragment tabs = (MainTabFragment) main.getSupportFragmentManager().findFragmentByTag("MainFragment");
		// Switching to the discover tab does not happen at once, so the test waits for the tab
		// fragment to change.
		waitFor(() -> tabs.getCurrentFragment() instanceof DiscoverFragment);
	}

	@Test
	public void calorieDetailDrawsTheWeeksRecord() throws Exception {
		me = me("0");
		calories(0, 30);
		calories(1, 20);
		openDashboard();
		CalorieDetailActivity_ screen = openRow(R.id.rl_calories, CalorieDetailActivity_.class);
		// With 30 today and 20 yesterday, the current value is 30 and the total is 30 + 20 = 50.
		assertEquals(asList("30", "30", "50", "近期共消耗 50 千卡"), asList(text(screen, R.id.tv_calorie),
				text(screen, R.id.tv_current_calorie), text(screen, R.id.tv_current_weight),
				text(screen, R.id.tv_total_calorie)));
		View chart = screen.findViewById(R.id.lc_calorie);
		// Today's date in MM.dd format has to be among the chart's axis labels.
		String today = new SimpleDateFormat("MM.dd").format(new Date());
		assertTrue(drawnTexts(chart).contains(today));
		// without entries the chart speaks of calories, not weight
		((com.github.mikephil.charting.charts.LineChart) chart).a((com.github.mikephil.charting.data.a) null);
		assertEquals(asList("暂无卡路里数据"), drawnTexts(chart));
	}

	/**
	 * The chart is laid out at 400x300 and drawn onto a bitmap-backed canvas, and every string in
	 * the ShadowCanvas text history is returned in drawing order.
	 */
	private static List<String> drawnTexts(View chart) {
		chart.layout(0, 0, 400, 300);
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			texts.add(shadow.getDrawnTextEvent(i).text);
		}
		return texts;
	}

	@Test
	public void weightDetailChecksAndSavesWhatTheDashboardThenShows() throws Exception {
		me = me("0");
		StandInServer.table("weight_records").put(new JSONObject().put("user_id", me.getString("id"))
				.put("date", "20200101").put("weight", "65"));
		openDashboard();
		WeightDetailActivity_ screen = openRow(R.id.ll_current_weight, WeightDetailActivity_.class);
		// Main is paused while the sub-screen is in front; the labels checked after resume() are
		// the values that were saved.
		controller.pause();
		// The range 50.4 ~ 65.3 is BMI 18.5 to 24 at 1.65 m (18.5 × 2.7225 ≈ 50.4, 24 × 2.7225 ≈
		// 65.3), and the loss is the 65 kg record minus 60.5, which is 4.5.
		assertEquals(asList("体重刚好", "BMI：22.2", "50.4 ~ 65.3", "已减重 4.5 公斤"), asList(
				text(screen, R.id.tv_weight_status), text(screen, R.id.tv_bmi), text(screen, R.id.tv_standard_range),
				text(screen, R.id.tv_total_weight)));
		EditText weight = view(screen, R.id.et_current_weight);
		EditText height = view(screen, R.id.et_current_height);
		assertEquals("60.5", weight.getText().toString());
		// Each case gives a weight, a height and the expected toast. 29.9 is just under 30 and 250
		// just over 249, and a lone "." cannot be read as a number, so it gets the range message.
		String[][] cases = { { "", "170", "体重不能为空" }, { "58", "", "身高不能为空" },
				{ "29.9", "170", "体重应在30～230公斤之间" }, { "58", "250", "身高应在50～249厘米之间" },
				{ ".", "170", "体重应在30～230公斤之间" }, { "58", ".", "身高应在50～249厘米之间" } };
		for (String[] c : cases) {
			weight.setText(c[0]);
			height.setText(c[1]);
			toast(() -> click(screen, R.id.btn_save_data), c[2]);
		}
		weight.setText("58");
		height.setText("170");
		click(screen, R.id.btn_save_data);
		waitFor(screen::isFinishing);
		// The server row now holds the saved weight and height as strings.
		assertEquals("58 170", me.getString("weight") + " " + me.getString("height"));
		controller.resume();
		assertEquals("58.0", text(main, R.id.tv_current_weight));
		// 58 / 1.70² = 20.07, which is shown as 20.1, and the weight is shown with one decimal
		// place.
		assertEquals("20.1", text(main, R.id.tv_bmi));
	}

	@Test
	public void weightDetailWithoutWeightRecordsShowsNoLoss() throws Exception {
		me("0");
		// AppContext.project is set directly with no weight records, so the screen is built
		// without the dashboard, and the loss shows 0.0.
		AppContext.project = new com.google.gson.Gson().fromJson("{\"weight_record\": \"\"}",
				com.melmetec.lemeng.model.ProjectsBean.class);
		WeightDetailActivity_ screen = Robolectric.buildActivity(WeightDetailActivity_.class,
				new Intent().putExtra("", "22.2")).setup().get();
		assertEquals("已减重 0.0 公斤", text(screen, R.id.tv_total_weight));
	}

	@Test
	public void bmiStatusBandsAndTheIndicatorOnTheScale() {
		// The values sit at the lower edges of the bands (18.5, 24, 27, 30, 35), and 18.4 is just
		// below the first.
		String[][] bands = { { "18.4", "体重过轻" }, { "18.5", "体重刚好" }, { "24.0", "稍重" }, { "27.0", "轻度肥胖" },
				{ "30.0", "中度肥胖" }, { "35.0", "重度肥胖" } };
		for (String[] band : bands) {
			BMIActivity_ screen = Robolectric.buildActivity(BMIActivity_.class,
					new Intent().putExtra("bmi", band[0])).setup().get();
			assertEquals(band[0], band[1], text(screen, R.id.tv_weight_status));
			assertEquals("您的BMI值为 " + band[0], text(screen, R.id.tv_bmi));
			TextView indicator = view(screen, R.id.iv_bmi_indicator);
			assertEquals(band[0], indicator.getText().toString());
			int width = screen.findViewById(R.id.iv_bmi).getMeasuredWidth();
			assertTrue(width > 0);
			// The scale spans 25 BMI units starting at 15, and the indicator is centred on its
			// value. For a width of 500 and BMI 24.0, that is 500 / 25 × 9 = 180, minus half the
			// indicator's width.
			assertEquals((int) (width / 25f * (Float.parseFloat(band[0]) - 15) - indicator.getMeasuredWidth() / 2f),
					((LinearLayout.LayoutParams) indicator.getLayoutParams()).leftMargin);
		}
	}

	@Test
	public void targetWeightChecksAndReturnsTheNewTarget() throws Exception {
		me = me("0");
		openDashboard();
		TargetWeightActivity_ screen = openRow(R.id.ll_target_weight, TargetWeightActivity_.class);
		controller.pause();
		assertEquals("50.4 ~ 65.3", text(screen, R.id.tv_standard_weight));
		assertEquals("60.5", text(screen, R.id.tv_current_weight));
		EditText input = view(screen, R.id.et_target_weight);
		// The hint shows the current target before anything is typed.
		assertEquals("55", input.getHint().toString());
		toast(() -> click(screen, R.id.btn_save_weight), "目标体重不能为空");
		// 230.5 is just over the 230 limit, and "." cannot be read as a number.
		for (String wrong : asList("230.5", ".")) {
			input.setText(wrong);
			toast(() -> click(screen, R.id.btn_save_weight), "体重应在30～230公斤之间");
		}
		input.setText("52");
		click(screen, R.id.btn_save_weight);
		waitFor(screen::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The new target reaches the server row before the screen finishes.
		assertEquals("52", me.getString("target_weight"));
		controller.resume();
		assertEquals("52", text(main, R.id.tv_weight_target));
	}

	@Test
	public void supervisorTalentsByGender() throws Exception {
		me("0");
		openDashboard();
		SuperviseActicity_ screen = openRow(R.id.tv_more, SuperviseActicity_.class);
		ViewPager pager = view(screen, R.id.pager);
		assertEquals("男神", pager.getAdapter().getPageTitle(0));
		for (int page = 0; page < 2; page++) {
			SuperviseFragment f = (SuperviseFragment) screen.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
			waitFor(() -> f.users.size() > 0);
			int count = f.users.size();
			// Putting the genders into a set must leave one value: "1" on page 0 and "0" on page
			// 1.
			assertEquals(asList(page == 0 ? "1" : "0"), new ArrayList<>(new HashSet<>(each(f.users, u -> u.getGender()))));
			GridView grid = (GridView) f.getView().findViewById(R.id.ptr_gridview);
			assertEquals(count, grid.getAdapter().getCount());
			assertEquals(f.users.get(0).getNickname(), rowText(grid, 0, R.id.tv_name));
			tap(grid, count - 1);
			// Tapping the last cell opens that user's profile, with the id under "useId".
			assertEquals(f.users.get(count - 1).getId(), started(ProfileActivity.class).getStringExtra("useId"));
			// pull to refresh reloads the same talents; meanwhile the grid holds no cell
			f.onRefreshStarted(grid);
			assertEquals(0, grid.getCount());
			// The reload has to bring back the same number of talents as before.
			waitFor(() -> f.users.size() == count);
		}
		// recreated by the system, each page keeps its gender
		ActivityController<SuperviseActicity_> again = Robolectric.buildActivity(SuperviseActicity_.class).setup();
		// recreate rebuilds the activity and its fragments from saved state, so the page-1
		// fragment is looked up again on the new instance.
		again.recreate();
		SuperviseFragment women = (SuperviseFragment) again.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		waitFor(() -> women.users.size() > 0);
		assertEquals(asList("0"), new ArrayList<>(new HashSet<>(each(women.users, u -> u.getGender()))));
	}
}
