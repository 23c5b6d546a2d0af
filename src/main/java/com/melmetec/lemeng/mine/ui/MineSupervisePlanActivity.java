/*
 * Lists supervision entries from the SUPERVISE_LIST request in a pull-to-refresh list, with
 * buttons to message a user or open their profile. initViews installs the refresh layout, attaches
 * the adapter and sends the first request. Pulling the list clears the three entry lists and
 * requests again. The activity is passed to the adapter and to the response listener.
 * stopRefreshIfRunning hides the indicator 800 ms after it is called.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.message.ui.MessageDetailActivity_;
import com.melmetec.lemeng.model.SuperviseList;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.api.ApiConstants;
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
 * 监督计划页面
 */
@EActivity(R.layout.activity_mine_plan_supervise)
public class MineSupervisePlanActivity extends BaseActivity implements OnRefreshListener {
	@ViewById
	PullToRefreshListView superviseListView;
	@ViewById
	ViewGroup container;
	SuperviseListAdapter adapter;
	MineSupervisePlanActivity activity;
	View emptyView;
	PullToRefreshLayout refreshLayout;
	/**
	 * Read once when the activity object is created, not in initViews, so this instance never sees
	 * a session that is set later.
	 */
	private String session = AppContext.session;
	ArrayList<SuperviseList> superviseItems = new ArrayList<>();
	ArrayList<SuperviseList> ongoingItems = new ArrayList<>();
	ArrayList<SuperviseList> endedItems = new ArrayList<>();
	
	/**
	 * Does not clear the lists itself. onRefreshStarted clears them before calling it, and the
	 * first call from initViews runs on lists that are still empty.
	 */
	private void loadSuperviseList() {
		JSONObject params = new JSONObject();
		try {
			params.put("session", session);
			HttpClient.request(ApiConstants.SUPERVISE_LIST, params,
					new SuperviseListResponseListener(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@AfterViews
	final void initViews() {
		activity = this;
		getActionBar().setTitle("我的监督计划");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		refreshLayout = new PullToRefreshLayout(this);
		ActionBarPullToRefresh
				.from(this)
				.options(Options.create().scrollDistance(0.2f).build())
				.insertLayoutInto(container)
				.theseChildrenArePullable(android.R.id.list, android.R.id.empty)
				.listener(this).setup(refreshLayout);
		// Turns the indicator on for the first load, which starts without any pull.
		refreshLayout.setRefreshing(true);
		System.out.println("1");
		emptyView = findViewById(R.id.plan_not_data);
		adapter = new SuperviseListAdapter(this);
		superviseListView.q();
		superviseListView.a(adapter);
		// 下载列表数据
		loadSuperviseList();
	}

	// 关闭刷新蒙板
	final void stopRefreshIfRunning() {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			// The no-argument Handler binds to the calling thread's looper, so this must be called
			// on a looper thread such as the main one.
			new Handler().postDelayed(new StopSuperviseRefreshRunnable(this),
					800);
		}
	}

	@Override
	public void onClick(View v) {
		// Both handled views carry a user id string as their tag. The cast runs before the switch,
		// so every view routed here needs a String or null tag.
		String userId = (String) v.getTag();
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_go_warn:
			intent = new Intent(this, MessageDetailActivity_.class);
			intent.putExtra("userId", userId);
			break;
		case R.id.img_item_avatar:
			intent = new Intent(this, ProfileActivity.class);
			// The profile screen receives the id under the key "useId", while the message screen
			// receives "userId".
			intent.putExtra("useId", userId);
			break;
		}
		// Clicks on any other view leave intent null, and nothing is started.
		if (intent != null)
			startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRefreshStarted(View view) {
		ongoingItems.clear();
		endedItems.clear();
		superviseItems.clear();
		loadSuperviseList();
	}
}
