/*
 * Holds an inflated layout inside a container that starts at zero height, so the footer takes no
 * space until setViewHeight opens it.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.melmetec.lemeng.R;

/**
 * 下拉ListView的FootView
 * 
 */
class LoadingFooter extends LinearLayout {

	private LinearLayout mContainer;

	private int height;

	public LoadingFooter(Context context) {
		super(context);
		initView(context);
	}

	public LoadingFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {

		// Uses AbsListView params because this view is added to a ListView as a footer row.
		setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0);

		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_load_more_header, null);

		addView(mContainer, lp);

	}

	public void setViewHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		// The cached height starts at 0, like the container, so repeating the current height skips
		// a layout request. An example is stopRefresh's 0 when the footer is already closed.
		if (height == this.height) {
			return;
		}

		ViewGroup.LayoutParams lp = mContainer
				.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);

		this.height = height;

	}
}
