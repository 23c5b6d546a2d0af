/*
 * Shows the signed-in user's fitness plans in a pull-to-refresh list, and opens plan details, a
 * complaint screen or an end-plan request from it. initViews copies the session, installs the
 * refresh layout, attaches the adapter and sends the first loadPlans request. A pull gesture later
 * re-enters loadPlans through onRefreshStarted. The three plan lists live on this activity, which
 * is also passed to the adapter and to the response listeners. stopRefreshIfRunning hides the
 * refresh indicator after a short delay.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.api.ApiConstants;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.model.UserProjectList;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.plan.ShowPlanDetailActivity;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 我的健身计划
 */
@EActivity(R.layout.activity_mine_fitness_plan)
public class MineFitnessPlanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnRefreshListener {
	@ViewById
	ViewGroup container;
	@ViewById
	PullToRefreshListView planListView;
	PlanListAdapter adapter;
	MineFitnessPlanActivity activity;
	View emptyView;
	PullToRefreshLayout refreshLayout;
	/**
	 * plans holds every entry in the order that onItemClick indexes. ongoingPlans and endedPlans
	 * hold the two groups, and only the size of ongoingPlans is read in this class.
	 */
	ArrayList<UserProjectList> plans = new ArrayList<>();
	ArrayList<UserProjectList> ongoingPlans = new ArrayList<>();
	ArrayList<UserProjectList> endedPlans = new ArrayList<>();
	/**
	 * Copied from AppContext.session in initViews, so loadPlans must not run before initViews has
	 * set it.
	 */
	private String session;

	/**
	 * Clears all three lists before requesting, so a response never lands on top of stale entries.
	 * If building the params throws, no request is sent and the lists stay empty.
	 */
	final void loadPlans() {
		plans.clear();
		ongoingPlans.clear();
		endedPlans.clear();
		JSONObject params = new JSONObject();
		try {
			params.put("session", session);
			HttpClient.request(ApiConstants.USER_PROJECT_LIST, params,
					new PlanListResponseListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@AfterViews
	final void initViews() {
		session = AppContext.session;
		getActionBar().setTitle("我的健身计划");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// 配置刷新布局
		refreshLayout = new PullToRefreshLayout(this);
		ActionBarPullToRefresh
				.from(this)
				.options(Options.create().scrollDistance(0.2f).build())
				.insertLayoutInto(container)
				.theseChildrenArePullable(android.R.id.list, android.R.id.empty)
				.listener(this).setup(refreshLayout);
		// Turns the indicator on for the first load, which starts without any pull gesture.
		refreshLayout.setRefreshing(true);
		activity = this;
		emptyView = findViewById(R.id.plan_not_data);
		adapter = new PlanListAdapter(this);
		planListView.a(adapter);
		planListView.q();
		planListView.a(activity);
		// 下载列表数据
		loadPlans();
	}

	// 关闭刷新蒙板
	final void stopRefreshIfRunning() {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			// The no-argument Handler binds to the calling thread's looper, so this must be called
			// on a thread that has one, such as the main thread.
			new Handler().postDelayed(new StopPlanRefreshRunnable(this), 500);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; only the two button ids below are handled here.
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_complaint:// 投诉
			PlanItemTag tag = (PlanItemTag) v.getTag();
			intent = new Intent(this, ComplainActivity_.class);
			intent.putExtra("avatar", tag.avatar);
			intent.putExtra("name", tag.name);
			intent.putExtra("nickname", tag.nickname);
			intent.putExtra("useProjectId", tag.projectId);
			startActivity(intent);
			break;
		case R.id.btn_end://结束计划
			// Here the tag is the plan id string, unlike the PlanItemTag carried by the complaint
			// button.
			String usePlanId = (String) v.getTag();
			JSONObject params = new JSONObject();
			try {
				params.put("session", session);
				params.put("project_id", usePlanId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent even if a put above threw, with whatever params were set before the failure.
			HttpClient.submit(ApiConstants.END_PROJECT, params,
					new EndPlanResponseListener(this));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ShowPlanDetailActivity.class);
		// Two rows come before the first plan, and one more row sits between the two groups. With
		// three ongoing plans, positions 2 to 4 map to plans indices 0 to 2, and position 6 maps
		// to index 3.
		if (position <= ongoingPlans.size() + 1) {
			AppContext.selectedProject = plans.get(position - 2);
		} else {
			AppContext.selectedProject = plans.get(position - 3);
		}
		startActivity(intent);
	}

	@Override
	public void onRefreshStarted(View view) {
		plans.clear();
		endedPlans.clear();
		ongoingPlans.clear();
		// Tells the adapter that the data changed while the lists are empty. loadPlans then clears
		// them again and sends the request.
		adapter.notifyDataSetChanged();
		loadPlans();
	}
}
