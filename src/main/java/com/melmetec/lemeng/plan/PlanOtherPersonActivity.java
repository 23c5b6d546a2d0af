/*
 * Shows the users who take part in one project, named by the "project_id" extra. They are loaded
 * from projectUsersUrl into users by FollowersCallback, and a pull to refresh clears and reloads
 * them. stopRefreshLater runs PlanOtherPersonUpdater one second later. A bottom popup with an
 * unfollow button opens when an rl_btn_fans view is clicked, and it closes on its cancel button,
 * on the dimmed container or on back. Unfollow posts to unFollowUrl with PlanOtherPersonCallback
 * before the popup closes.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.mine.ui.ProfileActivity;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.LoadMoreListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PlanOtherPersonActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnRefreshListener {

	private FrameLayout popupContainer;
	PullToRefreshLayout refreshLayout;
	LoadMoreListView followList;
	TextView emptyText;
	ImageView emptyImage;
	FansListAdapter adapter;
	/**
	 * Read when the object is constructed, so a token changed afterwards is not seen.
	 */
	private String session = AppContext.token;
	/**
	 * Row positions in the list match indexes here, which onItemClick relies on.
	 */
	ArrayList<User> users = new ArrayList<User>();
	private TextView unfollowButton;
	private PopupWindow popupWindow;
	private String projectId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_follow);

		getActionBar().setTitle("TA们都在做");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		projectId = getIntent().getStringExtra("project_id");

		popupContainer = (FrameLayout) findViewById(R.id.fl_popshow);
		popupContainer.setOnClickListener(this);
		emptyText = (TextView) findViewById(R.id.tv_null_data);
		emptyImage = (ImageView) findViewById(R.id.img_null_data);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.rl_container);

		ActionBarPullToRefresh.from(PlanOtherPersonActivity.this)
				.options(Options.create().scrollDistance(0.2f).build())
				.allChildrenArePullable().listener(this)
				.setup(refreshLayout);
		// Starts in the refreshing state, because loadProjectUsers is already called at the end of
		// onCreate.
		refreshLayout.setRefreshing(true);

		followList = (LoadMoreListView) findViewById(R.id.lv_mine_follow);
		followList.setLoadMoreEnabled(false);

		adapter = new FansListAdapter(this);
		followList.setAdapter(adapter);
		followList.setOnItemClickListener(this);

		int width = getWindowManager().getDefaultDisplay().getWidth();

		View view = getLayoutInflater().inflate(
				R.layout.popupwindow_cancle_follow, null);
		// The popup is 90 percent of the display width; on a 1080-pixel-wide display that gives
		// 972.
		popupWindow = new PopupWindow(view, (int) (width * 0.9),
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		view.findViewById(R.id.btn_cancle).setOnClickListener(this);
		// The "not follow" option and its divider are hidden, leaving only unfollow and cancel.
		view.findViewById(R.id.tv_not_follow).setVisibility(View.GONE);
		view.findViewById(R.id.follow_divide_line).setVisibility(View.GONE);

		unfollowButton = (TextView) view.findViewById(R.id.btn_cancle_follow);
		unfollowButton.setText("取消关注");
		unfollowButton.setOnClickListener(this);

		loadProjectUsers();
	}

	private void loadProjectUsers() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", session);
			jsonObject.put("project_id", projectId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpClient.post(ApiUrls.projectUsersUrl, jsonObject,
				new FollowersCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The user id is passed under the key "useId".
		intent.putExtra("useId", users.get(position).getId());
		intent.setClass(this, ProfileActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_cancle:
			hidePopup();
			break;
		case R.id.btn_cancle_follow:

			// The tag was copied from the clicked fans view in the rl_btn_fans case, and it must
			// be a PartPlanViewHolder for this cast to work.
			PartPlanViewHolder tag = (PartPlanViewHolder) view.getTag();
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("session", session);
				jsonObject.put("followUserId", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpClient.postWithProgress(ApiUrls.unFollowUrl, jsonObject,
					new PlanOtherPersonCallback(this, tag));

			// falls through to hide the popup
		case R.id.fl_popshow:
			hidePopup();
			break;
		case R.id.rl_btn_fans:
			popupContainer.setVisibility(View.VISIBLE);
			// The popup sits at the bottom over refreshLayout, 60 pixels up; the container is
			// shown first so that taps outside the popup reach fl_popshow.
			popupWindow.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 60);
			unfollowButton.setTag(view.getTag());
			break;
		}
	}

	private void hidePopup() {
		popupWindow.dismiss();
		popupContainer.setVisibility(View.GONE);
	}

	@Override
	public void onRefreshStarted(View view) {
		// Clears first so that reloaded users are not added after the old rows; the list is told
		// at once, so it shows no row that users no longer holds.
		users.clear();
		adapter.notifyDataSetChanged();
		loadProjectUsers();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While the popup is showing, back only hides it and does not reach super, so the
			// activity stays open.
			if (popupWindow.isShowing()) {
				hidePopup();
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void stopRefreshLater() {
		// The Handler uses the current thread's looper; the updater runs after 1000 ms.
		new Handler().postDelayed(new PlanOtherPersonUpdater(this), 1000);
	}
	
}
