/*
 * Subclass that binds FriendActivity's view fields by id, attaches the search text watcher and
 * then calls initViews, all inside onViewChanged. onCreate makes lifecycleHelper_ the current
 * notifier while it registers itself and runs super.onCreate, then restores the previous notifier
 * and sets the layout. Each setContentView overload notifies lifecycleHelper_ after the content is
 * set, and that notification runs onViewChanged.
 */
package com.melmetec.lemeng.message.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.SideBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendActivity_ extends FriendActivity implements
		HasViews,
		OnViewChangedListener {

	private final OnViewChangedNotifier lifecycleHelper_ = new OnViewChangedNotifier();

	@Override
	public final void onViewChanged(HasViews aHasViews) {
		// The fields are assigned here, before initViews reads them.
		searchInput = ((EditText) aHasViews.findViewById(R.id.et_search));
		sideBar = ((SideBar) aHasViews.findViewById(R.id.sb_friend_list));
		listView = ((ListView) aHasViews.findViewById(R.id.lv_friend_list));
		letterView = ((TextView) aHasViews.findViewById(R.id.tv_letter));
		// Looks up the same search view again, this time as a TextView; if the layout lacks it, no
		// watcher is attached.
		TextView searchText = ((TextView) aHasViews
				.findViewById(R.id.et_search));
		if (searchText != null) {
			searchText.addTextChangedListener(new SearchTextWatcher(this));
		}

		// Called last, so every bound field is in place.
		initViews();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousHelper = OnViewChangedNotifier
				.replaceNotifier(this.lifecycleHelper_);
		// Registration happens while lifecycleHelper_ is the current notifier, which ties this
		// activity to the helper that setContentView notifies.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousHelper);
		// Runs after the previous notifier is restored. Its notification triggers onViewChanged
		// and so initViews.
		setContentView(R.layout.activity_friend_list);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// On SDK levels below 5, key code 4 with no repeat calls onBackPressed; the event is still
		// passed to super afterwards.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4)
				&& (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The notification comes after super so that findViewById can find the new views.
		this.lifecycleHelper_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		this.lifecycleHelper_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.lifecycleHelper_.notifyViewChanged(this);
	}
}
