/*
 * Shows the signed-in user's fans in a pull-to-refresh list that pages on scroll, opens a fan's
 * profile on tap, and sends follow and unfollow requests. onCreate wires up the pull-to-refresh
 * layout, the load-more list and a bottom popup, then asks for the first page. Later pages come
 * from onLoadMore, and a pull starts again at offset "0". Replies arrive through callback objects
 * that are given this activity. finishRefreshDelayed schedules FansRefreshTask one second later,
 * but only while a refresh indicator is running.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.Fans;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.LoadMoreListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MineFansActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener, OnRefreshListener {
	LoadMoreListView listView;
	FansAdapter adapter;
	PullToRefreshLayout refreshLayout;
	FrameLayout popupMask;
	PopupWindow popupWindow;
	TextView cancelFollowButton;
	TextView emptyText;
	ImageView emptyImage;
	boolean loadingMore;
	ArrayList<Fans> fansList = new ArrayList<Fans>();
	/**
	 * Copied from AppContext.token once, when the activity is constructed, so every request from
	 * this instance uses that value even if the token changes later.
	 */
	String session = AppContext.token;

	// 关注该粉丝
	void followFans(FansTag tag) {
		JSONObject json = new JSONObject();
		try {
			json.put("session", session);
			json.put("followUserId", tag.fans.getId());
		} catch (JSONException e) {
			// A failed put is only logged; the request is still sent with whatever fields were
			// added.
			e.printStackTrace();
		}
		// Posts with a progress indicator; FollowCallback receives both this activity and the tag
		// that holds the fan.
		HttpClient.postWithProgress(ApiUrls.addFollowUrl, json,
				new FollowCallback(this, tag));
	}

	/**
	 * Offset "0" asks for the first page, while onLoadMore passes the last loaded fan's timestamp;
	 * e.g. if the last item's timestamp is T, the next request carries offset T. FansListCallback
	 * handles the reply.
	 */
	private synchronized void loadFans(String offset) {
		JSONObject json = new JSONObject();
		try {
			json.put("session", session);
			json.put("offset", offset);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.fansUrl, json, new FansListCallback(this));
	}

	private void hidePopup() {
		popupWindow.dismiss();
		popupMask.setVisibility(View.GONE);
	}

	/**
	 * Does nothing unless the pull-to-refresh layout or the list reports a refresh in progress.
	 * The Handler binds to the calling thread's Looper, so this must run on a thread that has one,
	 * such as the main thread.
	 */
	final void finishRefreshDelayed() {
		if ((refreshLayout != null && refreshLayout.isRefreshing())
				|| (listView != null && listView.isRefreshing())) {
			Handler handler = new Handler();
			handler.postDelayed(new FansRefreshTask(this), 1000);
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		// Clearing loadingMore marks the coming request as a refresh rather than a next page;
		// onLoadMore sets it to true.
		loadingMore = false;
		loadFans("0");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// While the popup is showing, back only closes it and super.onKeyDown is not called,
			// so the activity stays open.
			if (popupWindow.isShowing()) {
				handled = false;
				hidePopup();
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		}
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_fans);
		getActionBar().setTitle("我的粉丝");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// 初始化空数据View
		emptyImage = (ImageView) findViewById(R.id.img_null_data);
		emptyText = (TextView) findViewById(R.id.tv_null_data);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.rl_container);
		ActionBarPullToRefresh
				.from(this)
				.options(Options.create()
						.scrollDistance(0.2f)
						.build()).allChildrenArePullable().listener(this)
				.setup(refreshLayout);
		// Shows the refresh indicator before the first load, which also makes onLoadMore ignore
		// scroll events until the refresh ends.
		refreshLayout.setRefreshing(true);

		listView = (LoadMoreListView) findViewById(R.id.lv_mine_fans);
		listView.setOnLoadMoreListener(this);
		adapter = new FansAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		popupMask = (FrameLayout) findViewById(R.id.fl_popshow);
		// A tap on the dim mask around the popup goes to onClick, which hides the popup.
		popupMask.setOnClickListener(this);

		loadFans("0");
		int width = getWindowManager().getDefaultDisplay().getWidth();

		View popupView = getLayoutInflater().inflate(
				R.layout.popupwindow_cancle_follow, null);
		// The popup is 90% of the display width, e.g. a 1080 px screen gives 972 px; its height
		// wraps the content.
		popupWindow = new PopupWindow(popupView, (int) (0.9 * width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

		popupView.findViewById(R.id.btn_cancle).setOnClickListener(this);
		cancelFollowButton = (TextView) popupView
				.findViewById(R.id.btn_cancle_follow);
		cancelFollowButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_cancle:
			hidePopup();
			break;
		case R.id.btn_cancle_follow: {
			// The button's tag must be a FansTag; a null tag fails at tag.fans.
			FansTag tag = (FansTag) v.getTag();
			JSONObject json = new JSONObject();
			try {
				json.put("session", session);
				json.put("followUserId", tag.fans.getId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpClient.postWithProgress(ApiUrls.unFollowUrl, json,
					new UnfollowCallback(this, tag));
		}
		// The unfollow case above has no break, so after the request is sent, control continues
		// here and the popup is hidden.
		case R.id.fl_popshow:
			hidePopup();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes fansList directly, so the list must keep the same order and size as
		// the adapter's rows.
		Fans fans = fansList.get(position);
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.putExtra("useId", fans.getId());
		startActivity(intent);
	}

	@Override
	public void onLoadMore() {
		if (!refreshLayout.isRefreshing()) {
			loadingMore = true;
			// With an empty list no request is made, because there is no last timestamp to page
			// from.
			if (fansList.size() > 0) {
				loadFans(fansList.get(fansList.size() - 1).getTimestamp());
			}
		}
	}
}
