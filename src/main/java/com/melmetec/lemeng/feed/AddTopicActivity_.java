/*
 * Subclass that binds AddTopicActivity's views and listeners once its content view exists.
 * onCreate swaps in this instance's notifier while the superclass creates itself, then sets the
 * layout. Setting the layout fires onViewChanged. Every setContentView overload re-fires that
 * notification. onViewChanged looks up the three views and attaches the click and item listeners.
 * It then builds the lists and adapter, configures pull-to-refresh, and schedules the first load.
 */
package com.melmetec.lemeng.feed;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.LoadMoreListView;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class AddTopicActivity_ extends AddTopicActivity implements
		HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The swap makes this activity's notifier the one that receives listener registrations
		// during super.onCreate; the previous notifier is put back right after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Because this call triggers onViewChanged, the lists, adapter and view fields are only
		// ready once onCreate has returned.
		setContentView(R.layout.activity_add_topic);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.annotationHelper.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		this.annotationHelper.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view,
			ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.annotationHelper.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		View view = null;
		// This runs on each setContentView call, so a second call would replace the lists and
		// adapter and drop any loaded topics.
		this.listView = ((LoadMoreListView) hasViews.findViewById(R.id.lv_feeds));
		this.refreshLayout = ((PullToRefreshLayout) hasViews
				.findViewById(R.id.ptr_layout));
		this.topicInput = ((EditText) hasViews.findViewById(R.id.et_topic));
		view = hasViews.findViewById(R.id.btn_topic);
		if (view != null) {
			view.setOnClickListener(new AddTopicClickListener(this));
		}
		AdapterView listView = (AdapterView) hasViews.findViewById(R.id.lv_feeds);
		if (listView != null) {
			listView.setOnItemClickListener(new AddTopicItemClickListener(this));
		}
		// The lists must exist before the refresh task runs, since onRefreshStarted clears them
		// and onLoadMore reads their size.
		this.topicTitles = new ArrayList<>();
		this.topics = new ArrayList<>();
		this.adapter = new AddTopicAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnLoadMoreListener(this);
		ActionBarPullToRefresh.from(this)
				.options(
						Options.create().scrollDistance(0.2F)
								.build())
				.allChildrenArePullable()
				.listener(this)
				.setup(this.refreshLayout);
		// The first load is deferred by 100 ms on a handler bound to the thread that ran the view
		// setup.
		new Handler()
				.postDelayed(new AddTopicRefreshTask(this), 100L);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK level 5, a first, non-repeated press of key code 4 (back) is routed to
		// onBackPressed; the event still reaches the superclass afterwards.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
}
