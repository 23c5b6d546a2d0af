/*
 * Shows a single thread: FeedRenderer draws the thread in a list header, and its posts fill the
 * list below, with a bottom bar for like and comment. For writing, a reply box replaces that bar.
 * The thread id comes from the launch intent, and a refresh clears the posts and requests the
 * thread again; renderThread then fills the header and posts from feeds. Tapping your own post
 * opens a delete popup that dims the window; tapping someone else's targets that post's floor for
 * the reply. Each request carries the session token, and a separate callback class handles each
 * response.
 */
package com.melmetec.lemeng.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.common.ImageViewActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.feedlist.ContextProvider;
import com.melmetec.lemeng.feedlist.FeedRenderer;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.model.Post;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.KeyBoardFrameLayout;
import com.melmetec.lemeng.widget.KeyBoardFrameLayout.OnSoftKeyboardListener;
import com.zentenix.emojicon.view.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ReplyDetailsActivity extends BaseActivity implements ContextProvider, OnSoftKeyboardListener, OnRefreshListener {

	ListView replyListView;

	ImageView likeIcon;

	/**
	 * View holder for the list header; renderThread replaces it each time it runs.
	 */
	FeedViewHolder replyHeader;
	/**
	 * Null until the thread loads; the like action does nothing while it is null.
	 */
	Feeds feeds;

	private String threadId = "";
	/**
	 * Floor of the user's own post picked for deletion, set when the delete popup opens.
	 */
	private String replyFloor = "";
	/**
	 * Floor sent as replyto; it is empty for a comment on the thread itself.
	 */
	private String replyTo = "";
	List<Post> posts;

	ReplyDetailsAdapter postAdapter;
	PullToRefreshLayout refreshLayout;

	/**
	 * 键盘根布局
	 */
	private KeyBoardFrameLayout keyboardLayout;
	/**
	 * 提交回复
	 */
	private RelativeLayout replyLayout;
	/**
	 * 提交回复框
	 */
	private EmojiconEditText replyEditText;
	/**
	 * 底部按钮栏
	 */
	private LinearLayout bottomTab;
	/**
	 * List header inflated once; each renderThread call binds the thread into this same view.
	 */
	private LinearLayout headView;

	private FeedRenderer presenter;
	private InputMethodManager inputMethodManager;

	private FrameLayout popupContainer;
	private FrameLayout bottomTabFrame;
	/**
	 * A new popup is built on each tap of an own post; cancel and delete act on the latest one.
	 */
	private PopupWindow deletePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle("回复详情");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// threadId keeps its empty default only when there is no intent; a missing extra still
		// sets it to null.
		if (getIntent() != null) {
			threadId = getIntent().getStringExtra("thread_id");
		}
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(R.layout.activity_reply_detail);
		keyboardLayout = (KeyBoardFrameLayout) findViewById(R.id.rl_container);
		keyboardLayout.setOnSoftKeyboardListener(this);
		replyListView = (ListView) findViewById(R.id.lv_feeds);
		replyListView.setSelector(android.R.color.transparent);
		replyListView.setItemsCanFocus(true);
		headView = (LinearLayout) getLayoutInflater().inflate(R.layout.reply_detail_head, null);
		// The header is added before setAdapter, as older ListView versions require, and it shifts
		// every post's list position by one.
		replyListView.addHeaderView(headView);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		ActionBarPullToRefresh.from(this).options(Options.create().scrollDistance(0.2f).build()).allChildrenArePullable()
				.listener(this).setup(refreshLayout);
		popupContainer = (FrameLayout) findViewById(R.id.fl_popshow);
		// Tapping this overlay closes the reply input.
		popupContainer.setOnClickListener(this);

		replyLayout = (RelativeLayout) findViewById(R.id.rl_replay);
		replyEditText = (EmojiconEditText) findViewById(R.id.eet_replay);
		findViewById(R.id.ib_emojicon);

		bottomTabFrame = (FrameLayout) findViewById(R.id.fl_bottom_tab);
		bottomTab = (LinearLayout) findViewById(R.id.ll_bottom_tab);

		Button btn = (Button) findViewById(R.id.btn_send);
		btn.setOnClickListener(this);
		likeIcon = (ImageView) findViewById(R.id.iv_like);
		LinearLayout likeHead = (LinearLayout) findViewById(R.id.ll_like);
		likeHead.setOnClickListener(this);

		LinearLayout comment = (LinearLayout) findViewById(R.id.ll_comment);
		comment.setOnClickListener(this);
		posts = new ArrayList<Post>();
		postAdapter = new ReplyDetailsAdapter(this, posts);
		replyListView.setAdapter(postAdapter);
		replyListView.setOnItemClickListener(this);

		// The runnable runs 100 ms later, after onCreate has returned and the views above exist.
		new Handler().postDelayed(new ReplyDetailsRefreshRunnable(this), 100);
	}

	@Override
	public boolean onLongClick(View arg0) {
		return false;
	}

	@Override
	public void onPhotoClick(Bitmap[] bitmaps, String[] paths, int position) {
	}

	@Override
	public void onClick(View v) {
		// One handler serves the send, like and comment controls, the delete popup's buttons, and
		// feed image and video views, told apart by view id.
		int vid = v.getId();
		switch (vid) {
		case R.id.fl_popshow:
			hideReplyInput();
			break;
		case R.id.btn_send:
			// The text is read and trimmed before the input closes; an empty string is still sent.
			String content = replyEditText.getText().toString().trim();
			hideReplyInput();
			sendReply(content, replyTo);
			break;
		case R.id.ll_like:
			if (feeds == null) {
				break;
			}
			String id = feeds.getThread().getId();
			try {
				JSONObject o = new JSONObject();
				o.put("session", AppContext.token);
				o.put("threadId", id);
				HttpClient.post(ApiUrls.likeUrl, o, new ReplyLikeCallback(ReplyDetailsActivity.this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_comment:
			// -1 and an empty replyTo turn the next reply into a comment on the thread, with no
			// target hint.
			selectedPosition = -1;
			replyTo = "";
			setReplyHint("");
			break;
		case R.id.iv_feed_content:
			// The view's drawable must be a BitmapDrawable and its tag the image's file string;
			// the single image opens at index 0.
			Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
			String file = (String) v.getTag();
			ImageViewActivity.setImages(new Bitmap[] { b }, 0, ImageViewActivity.toUrlList(new String[] { file }));
			openActivity(ImageViewActivity.class, false, new Object[0][]);
			break;
		case R.id.iv_feed_video:
		case R.id.iv_video_play:
			// The video view's tag is passed on as the name extra.
			openActivity(FeedVideoActivity_.class, false, new Object[][] { new String[] { "name", (String) v.getTag() } });
			break;
		case R.id.tv_cancle:
			deletePopup.dismiss();
			popupContainer.setVisibility(View.GONE);
			break;
		case R.id.tv_delete_report:
			// replyFloor was set when this popup opened, so the delete targets the post that was
			// tapped.
			deleteReply(threadId, replyFloor);
			deletePopup.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * List position of the last tapped row, header included; -1 after a plain comment.
	 */
	int selectedPosition;

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		super.onItemClick(parent, convertView, position, id);
		// position 0 is the header view, which has no post
		if (position < 1) {
			return;
		}
		// Header at position 0 means list position 3 maps to posts index 2.
		Post post = posts.get(position - 1);
		this.selectedPosition = position;
		if (post == null) {
			return;
		}
		if (post.getAuthor().getId().equals(AppContext.user.getId())) {
			replyFloor = post.getFloor();
			final int width = this.getWindowManager().getDefaultDisplay().getWidth();
			LayoutInflater inflater = getLayoutInflater();
			View popView = inflater.inflate(R.layout.popup_delete_report, null);
			// The popup takes 90% of the display width; on a 1080 px display that is 972 px.
			deletePopup = new PopupWindow(popView, (int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
			deletePopup.setTouchable(true);
			// Older PopupWindow versions need a background drawable for outside touches to dismiss
			// the popup.
			deletePopup.setBackgroundDrawable(new BitmapDrawable());
			deletePopup.setOutsideTouchable(true);
			deletePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
			// 设置屏幕透明度
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// The window is dimmed to half while the popup shows; resetWindowAlpha sets it back to
			// 1.0.
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			popView.findViewById(R.id.tv_cancle).setOnClickListener(this);
			popView.findViewById(R.id.tv_delete_report).setOnClickListener(this);
			deletePopup.setOnDismissListener(new ReplyDetailsPopupDismissListener(this));
			// Gravity.BOTTOM with a y of 20 places the popup 20 px above the bottom of the root
			// layout.
			deletePopup.showAtLocation(keyboardLayout, Gravity.BOTTOM, 0, 20);
		} else {
			// The reply request sends this floor, not the author's id, as replyto.
			replyTo = post.getFloor();
			setReplyHint(post.getAuthor().getNickname());
		}
	}

	/**
	 * Clears the box, then shows "回复:" plus the name as hint, or no hint for a null or empty name.
	 * It swaps the bottom bar for the reply box, and flag 2 (SHOW_FORCED) brings up the keyboard.
	 */
	private void setReplyHint(String userName) {
		replyEditText.setText("");
		if (userName == null || userName.equals("")) {
			replyEditText.setHint("");
		} else {
			replyEditText.setHint("回复:" + userName);
		}
		bottomTab.setVisibility(View.GONE);
		replyLayout.setVisibility(View.VISIBLE);
		replyEditText.requestFocus();
		inputMethodManager.showSoftInput(replyEditText, 2);
	}

	private void hideReplyInput() {
		replyLayout.setVisibility(View.GONE);
		bottomTab.setVisibility(View.VISIBLE);
		// The token comes from the reply box's window, so this hides the keyboard that window
		// shows.
		inputMethodManager.hideSoftInputFromWindow(replyLayout.getWindowToken(), 0);
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	/**
	 * Posts the trimmed text and target floor with a progress indicator; ReplyPostCallback handles
	 * the reply, and synchronized covers only building and sending the request.
	 */
	private synchronized void sendReply(String content, String to) {
		try {
			JSONObject o = new JSONObject();
			o.put("session", AppContext.token);
			o.put("threadId", threadId);
			o.put("content", content);
			o.put("replyto", to);
			o.put("dt", 2);
			HttpClient.postWithProgress(ApiUrls.replyPostUrl, o, new ReplyPostCallback(ReplyDetailsActivity.this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes one floor of the thread; the parameters shadow the fields, and onClick passes those
	 * same fields.
	 */
	private synchronized void deleteReply(String threadId, String floor) {
		try {
			JSONObject o = new JSONObject();
			o.put("session", AppContext.token);
			o.put("threadId", threadId);
			o.put("floor", floor);
			HttpClient.post(ApiUrls.deletePostByIdUrl, o, new ReplyDeleteCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the thread and its posts; ReplyDetailsLoadCallback handles the reply.
	 */
	public final synchronized void loadThreadDetail() {
		try {
			JSONObject o = new JSONObject();
			o.put("session", AppContext.token);
			o.put("threadId", threadId);
			HttpClient.post(ApiUrls.postListUrl, o, new ReplyDetailsLoadCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs feeds set first. A new renderer and view holder are built on each call and bound into
	 * the same headView, and the adapter's list is cleared and refilled rather than swapped.
	 */
	protected final void renderThread() {
		bottomTabFrame.getMeasuredHeight();

		presenter = new FeedRenderer(2, this);
		replyHeader = presenter.createViewHolder(headView);
		presenter.bindFeed(replyHeader, feeds, 0);

		posts.clear();
		posts.addAll(feeds.getThread().getPost());
		postAdapter.notifyDataSetChanged();

	}

	@Override
	public final Context getContext() {
		return this;
	}

	@Override
	public void onRefreshStarted(View view) {
		// The list is emptied at once, so old posts are gone while the thread reloads.
		posts.clear();
		postAdapter.notifyDataSetChanged();
		loadThreadDetail();
	}

	@Override
	public void onShown() {
		replyListView.postDelayed(new ReplyListScrollRunnable(this), 100);
	}

	@Override
	public void onHidden() {
		// Closing the keyboard also hides the reply box and brings back the bottom bar.
		hideReplyInput();
	}

	/**
	 * Undoes the 0.5 dim applied when the delete popup opened.
	 */
	final void resetWindowAlpha() {
		// 设置屏幕透明度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;// 0.0-1.0
		getWindow().setAttributes(lp);
	}

}
