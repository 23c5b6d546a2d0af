/*
 * Shows the accounts the signed-in user follows in a pull-to-refresh list that pages on scroll,
 * opens a profile on tap, and lets the user unfollow through a confirmation popup. onCreate wires
 * up the refresh layout, the load-more list and the popup, then asks for the first page.
 * onRefreshStarted reloads from offset "0", and onLoadMore pages from the last item's timestamp.
 * Tapping a row's rl_btn_fans view shows the popup and moves that view's tag onto the confirm
 * button. A click on the confirm button posts the unfollow, and FollowRemoveCallback receives this
 * activity and the tag.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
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
import com.melmetec.lemeng.model.Follow;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.LoadMoreListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MineFollowActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener, OnRefreshListener {
    
	LoadMoreListView listView; 
	FollowListAdapter  adapter; 
	PullToRefreshLayout refreshLayout;
    private FrameLayout popupMask;
    private PopupWindow popupWindow;
    private TextView cancelFollowButton;
    TextView emptyText;
    ImageView emptyImage;
    //标记是否进行加载更多的数据
    boolean loadingMore;
    /**
     * Copied from AppContext.token once, at construction, so later token changes are not seen by
     * this instance.
     */
    private String session= AppContext.token;
    ArrayList<Follow> followList=new ArrayList<Follow>();

    /**
	 * 加载关注数据
	 * @param offset
	 */
	private synchronized void loadFollows(String offset ) {
		// Offset "0" requests the first page; later pages pass the timestamp string of the last
		// loaded item, as onLoadMore does.
		JSONObject json = new JSONObject();
		try {
			json.put("session", session);
			json.put("offset", offset);
		} catch (JSONException e) {
			// A failed put is only logged, and the request is still posted.
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.followUrl, json, new FollowListCallback(this));
	}

    /**
     * Hides both the popup and the dim mask, which the rl_btn_fans case in onClick shows together.
     */
    private void hidePopup() {
        popupWindow.dismiss(); 
        popupMask.setVisibility(View.GONE);
    }

    /**
     * 延迟1000毫秒后检查刷新是否结束
     */
	final void finishRefreshDelayed() {
			// Posts FollowUiUpdater after 1000 ms whether or not a refresh is running. The Handler
			// binds to the calling thread's Looper, so call this from the main thread.
			Handler handler = new Handler();
			handler.postDelayed(new FollowUiUpdater(this), 1000);
		
	}
	
	@Override
	public void onRefreshStarted(View view) {
		// Clearing loadingMore marks the request as a refresh; onLoadMore sets it to true for next
		// pages.
		loadingMore = false;
		loadFollows("0");
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            {
                // Back closes a visible popup without calling super.onKeyDown, so the activity
                // stays open.
                if (popupWindow.isShowing()) {
                    handled = false;
                    hidePopup();
                } else {
                    handled = super.onKeyDown(keyCode, event);
                }
            }
            break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_follow);
		getActionBar().setTitle("我的关注");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		popupMask = (FrameLayout) findViewById(R.id.fl_popshow);
		popupMask.setOnClickListener(this);

		// 初始化空数据View
		emptyText = (TextView) findViewById(R.id.tv_null_data);
		emptyImage = (ImageView) findViewById(R.id.img_null_data);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.rl_container);
		ActionBarPullToRefresh
				.from(this)
				.options(Options.create()
						.scrollDistance(0.2f)
						.build()).allChildrenArePullable().listener(this)
				.setup(refreshLayout);
		// Starts in the refreshing state, so onLoadMore ignores scroll events until the first
		// load's refresh ends.
		refreshLayout.setRefreshing(true);
		
		listView=(LoadMoreListView) findViewById(R.id.lv_mine_follow);
		listView.setOnLoadMoreListener(this);
		adapter= new FollowListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The popup takes 90% of the display width, e.g. 1080 px gives 972 px.
		int width = getWindowManager().getDefaultDisplay().getWidth();

		View popupView = getLayoutInflater().inflate(R.layout.popupwindow_cancle_follow, null);
		popupWindow = new PopupWindow(popupView, (int) (0.9 * width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

		popupView.findViewById(R.id.btn_cancle).setOnClickListener(this);
		// The shared popup layout is trimmed here: the hint text and its divider are hidden, and
		// the confirm button is relabelled as unfollow.
		popupView.findViewById(R.id.tv_not_follow).setVisibility(View.GONE);
		popupView.findViewById(R.id.follow_divide_line).setVisibility(View.GONE);
		cancelFollowButton = (TextView) popupView.findViewById(R.id.btn_cancle_follow);
		cancelFollowButton.setText("取消关注");
		cancelFollowButton.setOnClickListener(this);
		loadFollows("0");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
        case R.id.rl_btn_fans:
            // Shows the mask, then the popup at the bottom of the window, 60 px above the edge;
            // refreshLayout supplies the window to attach to.
            popupMask.setVisibility(View.VISIBLE);
            popupWindow.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 60);
            // Copies the row's tag onto the confirm button, so the btn_cancle_follow case can tell
            // which follow to remove.
            cancelFollowButton.setTag(v.getTag());
            break;
        case R.id.btn_cancle:
            hidePopup();
            break;
        case R.id.btn_cancle_follow:
        {
        	// The tag set in the rl_btn_fans case must be a FollowItemTag; its followId is the
        	// user to unfollow.
        	FollowItemTag tag=(FollowItemTag) v.getTag();
            JSONObject json=new JSONObject();
            try {
				json.put("session", session);
				json.put("followUserId", tag.followId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            HttpClient.postWithProgress(ApiUrls.unFollowUrl, json, new FollowRemoveCallback( MineFollowActivity.this , tag));
        }
        // The unfollow case has no break, so after posting, control falls through here and the
        // popup closes.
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
		// The position indexes followList directly, so the list must match the adapter's rows in
		// order and size.
		Follow follow= followList.get(position);
		Intent intent=new Intent(this,ProfileActivity.class);
		intent.putExtra("useId", follow.getId());
		startActivity(intent);
	}
	@Override
	public void onLoadMore() {
		if (!refreshLayout.isRefreshing()) {
			loadingMore = true;
			// An empty list sends no request, since there is no last timestamp to page from.
			if (followList.size() > 0) {
				loadFollows(followList.get(followList.size() - 1)
						.getTimestamp() );
			}
		}
	}
}
