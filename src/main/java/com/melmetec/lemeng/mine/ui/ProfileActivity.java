/*
 * Shows a user's profile as the header of their post list. It lets the viewer follow or unfollow,
 * block or unblock, or pick the user as supervisor. onCreate reads the "useId" extra, builds the
 * list and always requests the profile through ProfileUserCallback. For one's own page, it first
 * shows the locally held AppContext.user and loads the first page of posts at once. showProfile
 * fills the header from the user field and, for other users, sets followState and blacklistState.
 * onClick reads those two fields to choose which endpoint to post to. lastTimestamp is the paging
 * offset, and pull-to-refresh resets it to the first page.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.feed.FeedListener;
import com.melmetec.lemeng.feed.ReplyDetailsActivity;
import com.melmetec.lemeng.feedlist.FeedListFragment;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页：用户资料、TA的动态、关注/取消关注、加入/移出黑名单。
 * 用 "useId" 打开；"isSupervise" 为 true 时可选TA作为监督人。
 */
public class ProfileActivity extends BaseActivity implements FeedListener {

	/**
	 * Null until set from AppContext.user or a profile answer; showProfile does nothing while it
	 * is null.
	 */
	User user;

	/** 打开的是自己的主页 */
	boolean isMe;

	/** 动态分页：最后一条动态的编号，空串为第一页 */
	String lastTimestamp = "";

	/** "1" 已关注，"0" 未关注 */
	String followState = "0";

	/** 1 已在黑名单，0 不在 */
	int blacklistState;

	/**
	 * Its label follows blacklistState: 0 shows "加入黑名单", anything else shows "移出黑名单".
	 */
	Button blacklistButton;

	/**
	 * Part of the header and hidden at start.
	 */
	View emptyView;

	/**
	 * Supplies the list view that carries the profile header and the posts.
	 */
	FeedListFragment feedAdapter;

	/**
	 * Taken from the "useId" extra and sent as userId, followUserId or blockId depending on the
	 * request.
	 */
	private String userId;
	private Button followButton;
	private View actionLayout;
	private View loadingView;
	private ImageView avatarView;
	private ImageView genderView;
	private TextView nicknameView;
	private TextView infoView;
	private TextView signatureView;
	private TextView followCountView;
	private TextView fansCountView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		getActionBar().setTitle("个人主页");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		userId = getIntent().getStringExtra("useId");
		// True only when the logged-in user's id equals the extra; a null user, a null id or a
		// missing extra all give false.
		isMe = AppContext.user != null && AppContext.user.getId() != null
				&& AppContext.user.getId().equals(userId);

		loadingView = findViewById(R.id.pb_profile_loading);
		actionLayout = findViewById(R.id.ll_profile_actions);
		followButton = (Button) findViewById(R.id.btn_profile_follow);
		followButton.setOnClickListener(this);
		blacklistButton = (Button) findViewById(R.id.btn_profile_black);
		blacklistButton.setOnClickListener(this);
		Button superviseButton = (Button) findViewById(R.id.btn_profile_supervise);
		superviseButton.setOnClickListener(this);
		// Shown only when the caller passed isSupervise=true and the page is not one's own.
		if (getIntent().getBooleanExtra("isSupervise", false) && !isMe) {
			superviseButton.setVisibility(View.VISIBLE);
		} else {
			superviseButton.setVisibility(View.GONE);
		}
		// 自己的主页没有关注和黑名单按钮
		actionLayout.setVisibility(View.GONE);

		// 动态列表，头部是用户资料
		feedAdapter = new FeedListFragment(this, null, this, 3);
		View feedView = feedAdapter.createView(getLayoutInflater());
		((FrameLayout) findViewById(R.id.fl_profile_feeds)).addView(feedView);
		// The header is inflated without a parent and added as a list header, so it scrolls with
		// the posts.
		View header = getLayoutInflater().inflate(R.layout.layout_profile_head, null);
		avatarView = (ImageView) header.findViewById(R.id.img_profile_avatar);
		genderView = (ImageView) header.findViewById(R.id.img_profile_gender);
		nicknameView = (TextView) header.findViewById(R.id.tv_profile_nickname);
		infoView = (TextView) header.findViewById(R.id.tv_profile_info);
		signatureView = (TextView) header.findViewById(R.id.tv_profile_signature);
		followCountView = (TextView) header.findViewById(R.id.tv_profile_follow_count);
		fansCountView = (TextView) header.findViewById(R.id.tv_profile_fans_count);
		emptyView = header.findViewById(R.id.tv_profile_empty);
		emptyView.setVisibility(View.GONE);
		feedAdapter.getListView().addHeaderView(header);
		feedAdapter.getListView().setOnItemClickListener(new ProfileFeedClickListener(this));

		// One's own profile appears immediately from local data. loadProfile below still runs for
		// every profile, including one's own.
		if (isMe) {
			// 自己的资料已在本地，动态直接加载
			user = AppContext.user;
			showProfile(this);
			loadFeeds(lastTimestamp);
		}
		loadProfile();
	}

	/**
	 * Posts the session token and userId to profileUrl; ProfileUserCallback handles the answer.
	 */
	private void loadProfile() {
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.token);
			params.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.profileUrl, params, new ProfileUserCallback(this));
	}

	/**
	 * 加载TA的动态，offset 为空串时从第一页开始
	 */
	void loadFeeds(String offset) {
		// The same offset is also handed to ProfileFeedsCallback along with the request.
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.token);
			params.put("userId", userId);
			params.put("offset", offset);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.myThreadListUrl, params, new ProfileFeedsCallback(this, offset));
	}

	/**
	 * 显示用户资料和按钮状态
	 */
	static void showProfile(ProfileActivity activity) {
		User user = activity.user;
		if (user == null) {
			return;
		}
		activity.getActionBar().setTitle(user.getNickname());
		// An empty avatar URL falls back to the default drawable instead of loading an image.
		String avatar = com.lidroid.xutils.util.DataUtils.avatarUrl(user.getAvatar());
		if (avatar.equals("")) {
			activity.avatarView.setImageResource(R.drawable.avatar_default);
		} else {
			ThumbnailLoader.displayImage(avatar, activity.avatarView);
		}
		activity.nicknameView.setText(user.getNickname());
		// "0" shows the female icon and "1" the male icon; any other value leaves the image
		// unchanged.
		if ("0".equals(user.getGender())) {
			activity.genderView.setImageResource(R.drawable.gender_female);
		} else if ("1".equals(user.getGender())) {
			activity.genderView.setImageResource(R.drawable.gender_male);
		}
		// Each part is added only when present. For example, a city, height 170 and weight 60 give
		// "<city>  170cm  60kg". trim removes the trailing spaces when the weight is missing, so
		// "170cm  " becomes "170cm".
		StringBuilder info = new StringBuilder();
		String city = com.lidroid.xutils.util.DataUtils.cityName((android.content.Context) activity, user.getCity());
		if (!city.equals("")) {
			info.append(city).append("  ");
		}
		if (!TextUtils.isEmpty(user.getHeight())) {
			info.append(user.getHeight()).append("cm  ");
		}
		if (!TextUtils.isEmpty(user.getWeight())) {
			info.append(user.getWeight()).append("kg");
		}
		activity.infoView.setText(info.toString().trim());
		activity.signatureView.setText(user.getSignature());
		// Null counts are shown as "0".
		activity.followCountView.setText("关注 " + nullToZero(user.getFollow_count()));
		activity.fansCountView.setText("粉丝 " + nullToZero(user.getFans_count()));

		// The follow and blacklist buttons are shown only on another user's page.
		if (!activity.isMe) {
			activity.actionLayout.setVisibility(View.VISIBLE);
			// Any is_follow value other than "1" is normalised to "0", so onClick sees only these
			// two states.
			activity.followState = "1".equals(user.getIs_follow()) ? "1" : "0";
			if ("1".equals(activity.followState)) {
				refreshFollowButton(activity);
			} else {
				activity.resetFollowButton();
			}
			activity.blacklistState = user.getIs_block();
			activity.blacklistButton.setText(activity.blacklistState == 0 ? "加入黑名单" : "移出黑名单");
		}
	}

	private static String nullToZero(String count) {
		return count == null ? "0" : count;
	}

	static void hideLoading(ProfileActivity activity) {
		activity.loadingView.setVisibility(View.GONE);
	}

	/**
	 * 按钮显示为已关注
	 */
	static void refreshFollowButton(ProfileActivity activity) {
		activity.followButton.setText("取消关注");
	}

	/**
	 * 按钮显示为未关注
	 */
	void resetFollowButton() {
		followButton.setText("加关注");
	}

	void openThread(String threadId) {
		Intent intent = new Intent(this, ReplyDetailsActivity.class);
		intent.putExtra("thread_id", threadId);
		startActivity(intent);
	}

	/**
	 * 回复框弹出时隐藏底部按钮
	 */
	public void onReplyInputShown() {
		actionLayout.setVisibility(View.GONE);
	}

	public void onReplyInputHidden() {
		if (!isMe && user != null) {
			actionLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The session is put for every click, even the supervise button, which sends no request.
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.token);
			switch (v.getId()) {
			case R.id.btn_profile_follow:
				params.put("followUserId", userId);
				// followState picks the endpoint: "1" posts to unFollowUrl, anything else posts to
				// addFollowUrl.
				if ("1".equals(followState)) {
					HttpClient.postWithProgress(ApiUrls.unFollowUrl, params,
							new ProfileFollowRemoveCallback(this));
				} else {
					HttpClient.postWithProgress(ApiUrls.addFollowUrl, params,
							new ProfileFollowAddCallback(this));
				}
				break;
			case R.id.btn_profile_black:
				params.put("blockId", userId);
				// blacklistState 0 posts to addBlockUrl, and any other value posts to
				// deleteBlockUrl.
				HttpClient.postWithProgress(blacklistState == 0 ? ApiUrls.addBlockUrl
						: ApiUrls.deleteBlockUrl, params, new ProfileBlacklistToggleCallback(this));
				break;
			case R.id.btn_profile_supervise:
				// 选定TA为监督人，回到创建计划页面
				com.lidroid.xutils.util.DataUtils.putBoolean(this, "notarize_supervise", true);
				finish();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Left empty; paging here goes through lastTimestamp instead.
	 */
	@Override
	public void onOffsetChanged(String offset) {
	}

	@Override
	public void onLoadMore() {
		loadFeeds(lastTimestamp);
	}

	@Override
	public void onRefreshStarted(View view) {
		// Pulling restarts paging at the first page and reloads the profile. Posts are reloaded
		// directly only for one's own page.
		lastTimestamp = "";
		loadProfile();
		if (isMe) {
			loadFeeds(lastTimestamp);
		}
	}
}
