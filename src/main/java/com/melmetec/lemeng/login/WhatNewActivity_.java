/*
 * Concrete intro screen that wires the pager for WhatNewActivity. onCreate installs its notifier
 * while the superclass onCreate runs, restores the previous one, then sets the layout. Every
 * setContentView variant fires onViewChanged, which finds the pager and builds the pages.
 * onKeyDown calls onBackPressed for the back key on SDK levels below 5.
 */
package com.melmetec.lemeng.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WhatNewActivity_ extends WhatNewActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout here is what triggers onViewChanged and page building.
		setContentView(R.layout.activity_what_new);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		pager = ((ViewPager) hasViews.findViewById(R.id.pager));
		// pager is assigned first because initPages sets its transformer and adapter.
		initPages();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key; a repeat count of 0 means only the first press counts.
		if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

}
