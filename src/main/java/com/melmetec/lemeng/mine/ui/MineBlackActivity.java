/*
 * Lists the block list entries fetched by posting the session token, with pull-to-refresh to
 * reload them and a tap to remove one. onCreate sets up the refresh layout, marks it as refreshing
 * and starts the first load, whose reply goes to BlockListCallback. finishRefresh schedules
 * BlockRefreshRunnable 800 ms later while the layout is still refreshing. onClick posts a delete
 * for the blockId carried in the tapped view's BlockTag.
 */
package com.melmetec.lemeng.mine.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.BlockBean;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.LoadMoreListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MineBlackActivity extends BaseActivity implements
		OnRefreshListener {
	private LoadMoreListView listView;
	BlockListAdapter adapter;
	ArrayList<BlockBean> blocks;
	PullToRefreshLayout refreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_black_activty);

		ActionBar bar = getActionBar();
		bar.setTitle("黑名单");
		bar.setDisplayHomeAsUpEnabled(true);

		blocks = new ArrayList<BlockBean>();

		// 下拉刷新
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.rl_container);
		// scrollDistance 0.2 sets how far the user must pull to start a refresh; every child is
		// pullable, and this activity receives onRefreshStarted.
		ActionBarPullToRefresh.from(this)
				.options(Options.create().scrollDistance(0.2f).build())
				.allChildrenArePullable().listener(this)
				.setup(refreshLayout);

		// Shows the indicator for the first load started at the end of onCreate, so finishRefresh
		// has a refreshing state to end.
		refreshLayout.setRefreshing(true);

		listView = (LoadMoreListView) findViewById(R.id.mime_black_list);
		// Load-more is off; each load requests the whole list with a single call.
		listView.setLoadMoreEnabled(false);
		adapter = new BlockListAdapter(this);
		listView.setAdapter(adapter);
		loadBlackList();

	}

	/**
	 * Sends only the session token; a JSON error is printed and the request is still made.
	 */
	private void loadBlackList() {
		JSONObject reqbody = new JSONObject();
		try {
			reqbody.put("session", AppContext.token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.blockListUrl, reqbody, new BlockListCallback(
				this));
	}

	@Override
	public void onRefreshStarted(View view) {
		loadBlackList();
	}

	/**
	 * Does nothing unless the layout exists and is refreshing; otherwise it schedules
	 * BlockRefreshRunnable 800 ms later on a Handler bound to the calling thread's looper.
	 */
	final void finishRefresh() {
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			Handler handler = new Handler();
			handler.postDelayed(new BlockRefreshRunnable(this), 800);
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every click; only rl_btn_fans views are handled here, and
		// their tag must be a BlockTag or the cast fails.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_btn_fans:
			BlockTag tag = (BlockTag) v.getTag();
			try {
				JSONObject reqbody = new JSONObject();
				reqbody.put("session", AppContext.token);
				reqbody.put("blockId", tag.blockId);
				// BlockRemoveCallback receives the same tag that supplied the blockId.
				HttpClient.postWithProgress(ApiUrls.deleteBlockUrl, reqbody,
						new BlockRemoveCallback(this, tag));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}

	}

}
