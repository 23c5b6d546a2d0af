/*
 * Drives the home tab. On its first view setup it posts the session token to the project-list
 * endpoint, and refreshData then fills the calorie, weight, target-weight, BMI and trial views
 * from AppContext.user and AppContext.project. One ScrollListView shows either the user's joined
 * projects through UserProjectAdapter, with clicks handled by onItemClick, or recommended projects
 * through ProjectAdapter and ProjectItemClickListener. The dataLoaded flag ties the lifecycle
 * steps together: setupViews sets it so the first onResume skips refreshData, and refreshData
 * clears it, so each later onResume rebuilds the screen.
 */
package com.melmetec.lemeng.lemeng;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.login.LoginActivity_;
import com.melmetec.lemeng.model.CalorieRecord;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.plan.ShowPlanDetailActivity;
import com.melmetec.lemeng.plan.food.AllPlanListActivity;
import com.melmetec.lemeng.util.CommonUtils;
import com.melmetec.lemeng.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_lemeng_1)
public class LemengFragment extends BaseFragment implements
		android.widget.AdapterView.OnItemClickListener {

	@ViewById
	TextView calorieText, currentWeightText, bmiText, bmiStatusText,
			targetWeightText;
	@ViewById
	RelativeLayout trialLayout, emptyPlanLayout;
	@ViewById
	LinearLayout projectListLayout;
	@ViewById
	ScrollListView projectListView;
	@ViewById
	ScrollView scrollView;
	MessageDatabase dataHelper;
	private User user;
	private UserProjectAdapter projectAdapter;
	private ProjectAdapter recommendAdapter;
	private MainActivity mainActivity;
	/**
	 * Package-visible so ProjectItemClickListener can read the supervise data when an item is
	 * clicked; refreshData sets it from AppContext.project.
	 */
	ProjectsBean projectsBean;
	/**
	 * True from setupViews until refreshData runs; while it is false, onResume calls refreshData.
	 */
	private boolean dataLoaded;
	/**
	 * Checked together with the persisted isNeedReloadData preference in onResume, which clears
	 * both.
	 */
	boolean needReloadData;
	private List<UserProject> userProjectList;

	/**
	 * The hosting MainActivity seen as a StringCallback; the no-plan click sends it the string
	 * PlanFragment.
	 */
	private StringCallback navigator;
	/**
	 * Last computed BMI string; it stays null until a user is present, and calculateBmi returns
	 * this old value when there is no user.
	 */
	private String bmiValue = null;
	/**
	 * Makes the request and field setup in setupViews run once per fragment instance, even when
	 * the views are built again.
	 */
	private boolean firstLoad = true;
	private List<UserProject> userProjects = new ArrayList<UserProject>();
	private List<UserProject> activeProjects = new ArrayList<UserProject>();
	private List<UserProject> pendingProjects = new ArrayList<UserProject>();

	/**
	 * Recomputes the BMI from the user's height and weight strings and caches it; with no user it
	 * returns the cached value, which is null if none was ever computed.
	 */
	private String calculateBmi() {
		if (user != null) {
			bmiValue = CommonUtils.calcBmi(user.getHeight(),
					user.getWeight());
		}
		return bmiValue;
	}

	/**
	 * Posts a JSON body holding only the session token to the project-list endpoint;
	 * ProjectListCallback, built with this fragment, handles the response.
	 */
	private synchronized void requestUserInfo() {
		JSONObject param = new JSONObject();
		try {
			param.put("session", AppContext.token);
			HttpClient.post(ApiUrls.projectListV2Url, param,
					new ProjectListCallback(this));
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Runs after view injection each time the fragment's views are built; the first-run block
	 * fetches data once, while the action bar title, up arrow and options menu are set every time.
	 */
	@AfterViews
	final void setupViews() {
		if (firstLoad) {
			firstLoad = false;
			dataLoaded = true;
			mainActivity = (MainActivity) getActivity();
			navigator = mainActivity;
			dataHelper = MessageDatabase.getInstance();
			requestUserInfo();
		}
		final ActionBar actionBar = getActivity().getActionBar();
		actionBar.setTitle(R.string.tab_lemeng);
		actionBar.setDisplayHomeAsUpEnabled(true);
		setHasOptionsMenu(true);
	}

	@Click({ R.id.rl_lemeng_add_plan, R.id.tv_more, R.id.iv_supervise,
			R.id.rl_no_plan, R.id.tv_login, R.id.ll_target_weight,
			R.id.rl_calories, R.id.ll_current_weight, R.id.ll_bmi })
	final void onFragmentClick(View v) {
		// Every branch but rl_no_plan opens a screen through openPage; Object[0][] passes no extra
		// pairs, and the weight and BMI screens get a two-element array whose second element is
		// the current BMI.
		switch (v.getId()) {
		case R.id.rl_calories:

			mainActivity.openPage(CalorieDetailActivity_.class, false,
					new Object[0][]);
			break;
		case R.id.ll_current_weight:

			// The first element matches the key WeightDetailActivity.loadWeightData passes to
			// getStringExtra.
			String[] weight = new String[] { "", calculateBmi() };
			mainActivity.openPage(WeightDetailActivity_.class, false, new Object[][] { weight });
			break;
		case R.id.ll_bmi:
			String[] bmi = new String[] { "bmi", calculateBmi() };
			mainActivity.openPage(BMIActivity_.class, false, new Object[][] { bmi });
			break;
		case R.id.ll_target_weight:
			mainActivity.openPage(TargetWeightActivity_.class, false,
					new Object[0][]);
			break;
		case R.id.tv_login:
			mainActivity.openPage(LoginActivity_.class, false, new Object[0][]);
			break;
		case R.id.rl_no_plan:
			navigator.onResult("PlanFragment");
			break;
		case R.id.iv_supervise:
			mainActivity.openPage(SuperviseInfoActicity_.class, false,
					new Object[0][]);
			break;
		case R.id.tv_more:
			mainActivity.openPage(SuperviseActicity_.class, false,
					new Object[0][]);
			break;
		case R.id.rl_lemeng_add_plan:
			mainActivity
					.openPage(AllPlanListActivity.class, false, new Object[0][]);
			break;
		}
	}

	/**
	 * AppContext.project must be set here, and when a user is present its calorie record list must
	 * be non-empty, since its last entry is read.
	 */
	final void refreshData() {
		dataLoaded = false;
		user = AppContext.user;
		if (user != null) {
			List<CalorieRecord> list = AppContext.project.getCalorie()
					.getCalorieRecord();
			// The last record is shown, truncated to an int: 1234.7 becomes 1234.
			int calorie = (int) list.get(list.size() - 1).getCalorie();
			if (calorie == 0) {
				calorieText.setText("0");
			} else {
				calorieText.setText(calorie + "");
			}
			currentWeightText.setText(CommonUtils.formatOneDecimalString(user
					.getWeight())
					+ "");
			targetWeightText.setText(user.getTarget_weight());
			String bmi = calculateBmi();
			bmiText.setText(bmi);
			// parseFloat needs calculateBmi to return a numeric string at this point.
			bmiStatusText.setText(CommonUtils
					.getBmiStatus(Float.parseFloat(bmi)));
			// is_trial "1" shows the trial banner and "0" hides it; any other number leaves it as
			// it was, and a non-numeric value throws.
			switch (Integer.parseInt(user.getIs_trial())) {
			case 0:
				trialLayout.setVisibility(View.GONE);
				break;
			case 1:
				trialLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

		projectsBean = AppContext.project;
		userProjects.clear();
		userProjects.addAll(projectsBean.getUser_project_list());
		pendingProjects.clear();

		activeProjects.clear();

		// activeProjects receives every joined project, so its size alone decides the first branch
		// below.
		for (int i = 0; i < userProjects.size(); i++) {
			activeProjects.add(userProjects.get(i));
		}

		if (activeProjects.size() > 0) {
			userProjectList = AppContext.project.getUser_project_list();

			// Plan alarms are set only when the user has at least one joined project.
			com.lidroid.xutils.db.sqlite.AppUtils.setPlanAlarms(getActivity());

			// A new adapter is built on each refresh over AppContext's joined-project list, the
			// same list onItemClick indexes by position, so positions line up.
			projectAdapter = new UserProjectAdapter(mainActivity,
					userProjectList);
			projectListView.setAdapter(projectAdapter);
			projectAdapter.notifyDataSetChanged();
			projectListView.setOnItemClickListener(this);

			projectListLayout.setVisibility(View.VISIBLE);
			emptyPlanLayout.setVisibility(View.GONE);
		} else if (pendingProjects.size() > 0 && activeProjects.size() == 0) {
			emptyPlanLayout.setVisibility(View.VISIBLE);
			projectListLayout.setVisibility(View.GONE);
		} else {

			if (pendingProjects.size() == 0 && activeProjects.size() == 0) {
				// no joined plans: show recommended projects for the user's category; with no user
				// logged in there is none, and both layouts are hidden
				List<Project> recommendProjectList = user == null ? null : AppContext.project
						.getProjectList(Integer.parseInt(user
								.getCategory()));
				if (recommendProjectList != null
						&& recommendProjectList.size() > 0) {
					projectListLayout.setVisibility(View.VISIBLE);
					emptyPlanLayout.setVisibility(View.GONE);
					recommendAdapter = new ProjectAdapter(mainActivity,
							recommendProjectList);
					projectListView.setAdapter(recommendAdapter);
					recommendAdapter.setProjects(recommendProjectList);
					recommendAdapter.notifyDataSetChanged();
					projectListView
							.setOnItemClickListener(new ProjectItemClickListener(
									this, recommendProjectList));
				} else {
					projectListLayout.setVisibility(View.GONE);
					emptyPlanLayout.setVisibility(View.GONE);
				}

			}

		}
		// Returns to the top once the content has been rebuilt.
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// Only clicks from the list with id lv_proj_list are handled; the clicked project is
		// stored in AppContext.userProject before ShowPlanDetailActivity starts.
		switch (parent.getId()) {
		case R.id.lv_proj_list:
			final List<UserProject> list = AppContext.project
					.getUser_project_list();
			intent = new Intent(getActivity(), ShowPlanDetailActivity.class);
			AppContext.userProject = list.get(position);
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// A reload is pending if the field is set or the isNeedReloadData preference is true; both
		// are cleared afterwards, so one request causes one list refresh.
		if (needReloadData
				|| com.lidroid.xutils.util.DataUtils.getBoolean((Context) getActivity(), "isNeedReloadData")) {
			if (AppContext.project != null) {
				userProjectList = AppContext.project.getUser_project_list();
				// The adapter exists only if an earlier refreshData took the joined-projects
				// branch.
				if (userProjectList.size() > 0 && projectAdapter != null) {
					projectAdapter.notifyDataSetChanged();

				}
			}
			com.lidroid.xutils.util.DataUtils.putBoolean(getActivity(),
					"isNeedReloadData", false);
			needReloadData = false;
		}
		// False after any earlier refreshData, so each resume after the first redraws the screen.
		if (!dataLoaded) {
			refreshData();
		}

	}

}
