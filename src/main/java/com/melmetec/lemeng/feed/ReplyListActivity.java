/*
 * Lists the user's reply notices in a list that supports pull-to-refresh and load-more. The first
 * load and every refresh request offset "0", while load-more sends the create time of the last
 * notice's floor as the offset. ReplyListLoadCallback handles every page. Tapping a notice opens
 * ReplyDetailsActivity with that notice's thread id and user id. stopRefreshingLater clears both
 * spinners and the loadingMore flag after 1.2 seconds.
 */
package com.melmetec.lemeng.feed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.ReplyNoticeListBean.NoticeList;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.LoadMoreListView;
import com.melmetec.lemeng.widget.LoadMoreListView.OnLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ReplyListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
	/**
	 * Read once when the activity is constructed; a token that changes later is not seen by this
	 * screen.
	 */
	private String session = AppContext.token;
	PullToRefreshLayout refreshLayout;

	ArrayList<NoticeList> notices = new ArrayList<NoticeList>();
	ReplyListAdapter replyAdapter;
	LoadMoreListView listView;
	/**
	 * True while a load-more page is pending; refresh and stopRefreshingLater set it back to
	 * false.
	 */
	boolean loadingMore;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_list);
		getActionBar().setTitle("回复列表");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.rl_container_reply);
		ActionBarPullToRefresh.from(this).options(Options.create().scrollDistance(0.2f).build()).allChildrenArePullable().listener(this)
				.setup(refreshLayout);
		refreshLayout.setRefreshing(true);
		
		// 初始化列表
		listView = (LoadMoreListView) findViewById(R.id.lv_mine_fans);
		listView.setOnLoadMoreListener(this);
		replyAdapter = new ReplyListAdapter(this);
		listView.setAdapter(replyAdapter);
		listView.setOnItemClickListener(this);

		loadReplies("0");

	}
	
	private void loadReplies(String offset){
		JSONObject o = new JSONObject();
		try {
			o.put("session", session);
			o.put("offset", offset);
		} catch (JSONException e) {
			// A failed put is only logged, and the request still goes out with whatever fields
			// were set.
			e.printStackTrace();
		}
		HttpClient.postWithProgress(ApiUrls.noticeUrl, o, new ReplyListLoadCallback(ReplyListActivity.this));
	}

	final void stopRefreshingLater() {
		// && binds tighter than ||, so the delay starts when either view is refreshing; the
		// runnable then resets both, so both fields must be set by then.
		if (refreshLayout != null && refreshLayout.isRefreshing() || listView != null && listView.isRefreshing()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setRefreshing(false);
					listView.setRefreshing(false);
					loadingMore = false;
				}
			}, 1200);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent();
		// Position indexes notices directly, with no header offset.
		intent.putExtra("thread_id", notices.get(position).thread_id);
		intent.putExtra("userId", notices.get(position).user_id);
		intent.setClass(ReplyListActivity.this,ReplyDetailsActivity.class);
		startActivity(intent);
	}


	@Override
	public void onLoadMore() {
		// Load-more runs only with at least two notices loaded; with zero or one it sends nothing.
		if (notices.size() > 1) {
			// Set so ReplyListLoadCallback appends this page instead of replacing the list.
			loadingMore = true;
			loadReplies(notices.get(notices.size()-1).notice_floor.create_time);
		}
		
	}


	@Override
	public void onRefreshStarted(View arg0) {
		// Cleared so the first page replaces the list instead of being appended.
		loadingMore = false;
		loadReplies("0");
	}
}
