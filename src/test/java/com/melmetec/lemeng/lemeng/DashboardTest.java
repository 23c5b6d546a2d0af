package com.melmetec.lemeng.lemeng;

import static com.melmetec.lemeng.ShellFixture.waitFor;
import static com.melmetec.lemeng.plan.PlanFixture.clearStarted;
import static com.melmetec.lemeng.plan.PlanFixture.rowText;
import static com.melmetec.lemeng.plan.PlanFixture.started;
import static com.melmetec.lemeng.plan.PlanFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.melmetec.lemeng.DiscoverFragment;
import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.MainTabFragment;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.login.LoginActivity_;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.mine.ui.ProfileActivity;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.plan.PlanDetailActivity;
import com.melmetec.lemeng.plan.PlanFixture;
import com.melmetec.lemeng.plan.ShowPlanDetailActivity;
import com.melmetec.lemeng.plan.food.AllPlanListActivity;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** Issue 4: the home tab and the body data screens it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	private JSONObject me;
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private PlanFragment dash;

	/** Starts the main screen and waits for the first tab's plan list. */
	private void openDashboard() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		dash = (PlanFragment) ((MainTabFragment) main.getSupportFragmentManager()
				.findFragmentByTag("MainFragment")).getCurrentFragment();
		waitFor(() -> dash.projectsBean != null);
		clearStarted();
	}

	/** Taps a dashboard row and opens the screen it starts. */
	private <T extends Activity> T openRow(int id, Class<T> cls) {
		main.findViewById(id).performClick();
		return PlanFixture.open(cls);
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	private static void toast(Runnable click, String expected) {
		ShadowToast.reset();
		click.run();
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsBodyDataAndTheJoinedPlans() throws Exception {
		me = PlanFixture.me("0", "0");
		PlanFixture.join(me, "201", 3600);
		StandInServer.table("calorie_records").put(new JSONObject().put("user_id", me.getString("id"))
				.put("date", today()).put("calorie", 45));
		openDashboard();
		assertEquals("45", text(main, R.id.tv_calories));
		assertEquals("60.5", text(main, R.id.tv_current_weight));
		assertEquals("55", text(main, R.id.tv_weight_target));
		assertEquals("22.2", text(main, R.id.tv_bmi));
		assertEquals("体重刚好", text(main, R.id.tv_bmi_status));
		assertEquals(View.GONE, main.findViewById(R.id.rl_not_login).getVisibility());
		ListView plans = (ListView) main.findViewById(R.id.lv_proj_list);
		assertEquals(1, plans.getAdapter().getCount());
		assertEquals("平板支撑挑战", rowText(plans, 0, R.id.tv_plan_name));
		assertEquals("201", MessageDatabase.getInstance().loadLocalProjects().get(0).get("id"));
		PlanFixture.tap(plans, 0);
		started(ShowPlanDetailActivity.class);
		assertEquals("201", AppContext.userProject.getProject_id());
	}

	@Test
	public void withoutPlansRecommendsTwoProjectsOfTheUsersCategoryAndGender() throws Exception {
		PlanFixture.me("0", "0");
		openDashboard();
		ListView list = (ListView) main.findViewById(R.id.lv_proj_list);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_plans).getVisibility());
		// category 1 for a woman: not the men's plan 102
		assertEquals(new HashSet<>(Arrays.asList("全身燃脂三日计划", "女生燃脂操")), new HashSet<>(Arrays.asList(
				rowText(list, 0, R.id.tv_plan_name), rowText(list, 1, R.id.tv_plan_name))));
		PlanFixture.tap(list, 1);
		Intent detail = started(PlanDetailActivity.class);
		assertEquals(rowText(list, 1, R.id.tv_plan_name),
				((Project) detail.getSerializableExtra("addPlanList")).getName());
		assertEquals("10", detail.getStringExtra("supervise_price"));
	}

	@Test
	public void aGuestsRowsOpenTheirScreens() throws Exception {
		PlanFixture.me("1", "1");
		openDashboard();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_not_login).getVisibility());
		int[] rows = { R.id.tv_login, R.id.rl_calories, R.id.ll_target_weight, R.id.iv_supervise, R.id.tv_more,
				R.id.rl_lemeng_add_plan };
		Class<?>[] screens = { LoginActivity_.class, CalorieDetailActivity_.class, TargetWeightActivity_.class,
				SuperviseInfoActicity_.class, SuperviseActicity_.class, AllPlanListActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			started(screens[i]);
		}
		// the weight and BMI screens get the BMI under the keys they read
		main.findViewById(R.id.ll_current_weight).performClick();
		assertEquals("22.2", started(WeightDetailActivity_.class).getStringExtra(""));
		main.findViewById(R.id.ll_bmi).performClick();
		assertEquals("22.2", started(BMIActivity_.class).getStringExtra("bmi"));
		Robolectric.buildActivity(SuperviseInfoActicity_.class).setup();
		main.findViewById(R.id.rl_no_plan).performClick();
		MainTabFragment tabs = (MainTabFragment) main.getSupportFragmentManager().findFragmentByTag("MainFragment");
		waitFor(() -> tabs.getCurrentFragment() instanceof DiscoverFragment);
	}

	@Test
	public void calorieDetailDrawsTheWeeksRecord() throws Exception {
		me = PlanFixture.me("0", "0");
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
		StandInServer.table("calorie_records").put(new JSONObject().put("user_id", me.getString("id"))
				.put("date", today()).put("calorie", 30));
		StandInServer.table("calorie_records").put(new JSONObject().put("user_id", me.getString("id"))
				.put("date", yesterday).put("calorie", 20));
		openDashboard();
		CalorieDetailActivity_ screen = openRow(R.id.rl_calories, CalorieDetailActivity_.class);
		assertEquals("30", text(screen, R.id.tv_calorie));
		assertEquals("30", text(screen, R.id.tv_current_calorie));
		assertEquals("50", text(screen, R.id.tv_current_weight));
		assertEquals("近期共消耗 50 千卡", text(screen, R.id.tv_total_calorie));
		LineChart chart = (LineChart) screen.findViewById(R.id.lc_calorie);
		assertTrue(drawnTexts(chart).contains(today().substring(4, 6) + "." + today().substring(6)));
		// without entries the chart speaks of calories, not weight
		chart.a((com.github.mikephil.charting.data.a) null);
		assertEquals(Arrays.asList("暂无卡路里数据"), drawnTexts(chart));
	}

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
		me = PlanFixture.me("0", "0");
		StandInServer.table("weight_records").put(new JSONObject().put("user_id", me.getString("id"))
				.put("date", "20200101").put("weight", "65"));
		openDashboard();
		WeightDetailActivity_ screen = openRow(R.id.ll_current_weight, WeightDetailActivity_.class);
		controller.pause();
		assertEquals("体重刚好", text(screen, R.id.tv_weight_status));
		assertEquals("BMI：22.2", text(screen, R.id.tv_bmi));
		assertEquals("50.4 ~ 65.3", text(screen, R.id.tv_standard_range));
		assertEquals("已减重 4.5 公斤", text(screen, R.id.tv_total_weight));
		EditText weight = (EditText) screen.findViewById(R.id.et_current_weight);
		EditText height = (EditText) screen.findViewById(R.id.et_current_height);
		assertEquals("60.5", weight.getText().toString());
		View save = screen.findViewById(R.id.btn_save_data);
		String[][] cases = { { "", "170", "体重不能为空" }, { "58", "", "身高不能为空" },
				{ "29.9", "170", "体重应在30～230公斤之间" }, { "58", "250", "身高应在50～249厘米之间" } };
		for (String[] c : cases) {
			weight.setText(c[0]);
			height.setText(c[1]);
			toast(save::performClick, c[2]);
		}
		assertEquals("165", me.getString("height"));
		weight.setText("58");
		height.setText("170");
		save.performClick();
		waitFor(screen::isFinishing);
		assertEquals("58", me.getString("weight"));
		assertEquals("170", me.getString("height"));
		controller.resume();
		assertEquals("58.0", text(main, R.id.tv_current_weight));
		assertEquals("20.1", text(main, R.id.tv_bmi));
	}

	@Test
	public void bmiScreenPlacesTheDashboardsBmiOnItsScale() throws Exception {
		PlanFixture.me("0", "0");
		openDashboard();
		BMIActivity_ screen = openRow(R.id.ll_bmi, BMIActivity_.class);
		assertEquals("体重刚好", text(screen, R.id.tv_weight_status));
		assertEquals("您的BMI值为 22.2", text(screen, R.id.tv_bmi));
		TextView indicator = (TextView) screen.findViewById(R.id.iv_bmi_indicator);
		assertEquals("22.2", indicator.getText().toString());
		int width = screen.findViewById(R.id.iv_bmi).getMeasuredWidth();
		assertTrue(width > 0);
		assertEquals((int) (width / 25f * 7.2f - indicator.getMeasuredWidth() / 2f),
				((LinearLayout.LayoutParams) indicator.getLayoutParams()).leftMargin);
	}

	@Test
	public void bmiStatusBands() {
		String[][] bands = { { "18.4", "体重过轻" }, { "18.5", "体重刚好" }, { "24.0", "稍重" }, { "27.0", "轻度肥胖" },
				{ "30.0", "中度肥胖" }, { "35.0", "重度肥胖" } };
		for (String[] band : bands) {
			BMIActivity_ screen = Robolectric.buildActivity(BMIActivity_.class,
					new Intent().putExtra("bmi", band[0])).setup().get();
			assertEquals(band[0], band[1], text(screen, R.id.tv_weight_status));
		}
	}

	@Test
	public void targetWeightChecksAndReturnsTheNewTarget() throws Exception {
		me = PlanFixture.me("0", "0");
		openDashboard();
		TargetWeightActivity_ screen = openRow(R.id.ll_target_weight, TargetWeightActivity_.class);
		controller.pause();
		assertEquals("50.4 ~ 65.3", text(screen, R.id.tv_standard_weight));
		assertEquals("60.5", text(screen, R.id.tv_current_weight));
		EditText input = (EditText) screen.findViewById(R.id.et_target_weight);
		assertEquals("55", input.getHint().toString());
		View save = screen.findViewById(R.id.btn_save_weight);
		toast(save::performClick, "目标体重不能为空");
		input.setText("230.5");
		toast(save::performClick, "体重应在30～230公斤之间");
		input.setText("52");
		save.performClick();
		waitFor(screen::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("52", me.getString("target_weight"));
		controller.resume();
		assertEquals("52", text(main, R.id.tv_weight_target));
	}

	@Test
	public void supervisorTalentsByGender() throws Exception {
		PlanFixture.me("0", "0");
		openDashboard();
		SuperviseActicity_ screen = openRow(R.id.tv_more, SuperviseActicity_.class);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		assertEquals("男神", pager.getAdapter().getPageTitle(0));
		String[] genders = { "1", "0" };
		for (int page = 0; page < 2; page++) {
			SuperviseFragment f = (SuperviseFragment) screen.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
			waitFor(() -> f.users.size() > 0);
			int count = f.users.size();
			for (int i = 0; i < count; i++) {
				assertEquals(genders[page], f.users.get(i).getGender());
			}
			GridView grid = (GridView) f.getView().findViewById(R.id.ptr_gridview);
			assertEquals(count, grid.getAdapter().getCount());
			assertEquals(f.users.get(0).getNickname(), rowText(grid, 0, R.id.tv_name));
			PlanFixture.tap(grid, count - 1);
			assertEquals(f.users.get(count - 1).getId(), started(ProfileActivity.class).getStringExtra("useId"));
			// pull to refresh reloads the same talents
			f.onRefreshStarted(grid);
			waitFor(() -> f.users.size() == count && !f.refreshLayout.isRefreshing());
		}
	}
}
