/*
 * Uses the same zero-height container as LoadingFooter, opened or closed through setViewHeight,
 * but sets no list-row layout params on the outer view.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melmetec.lemeng.R;

/**
 * 下拉ListView的HeadView
 * 
 */
class LoadingHeader extends LinearLayout {

	private LinearLayout mContainer;

	private int height;

	public LoadingHeader(Context context) {
		super(context);
		initView(context);
	}

	public LoadingHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);

		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_load_more_header, null);

		addView(mContainer, lp);

	}

	public void setViewHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		// Skips an unchanged height; the cached value starts at 0, matching the container's
		// initial height.
		if (height == this.height) {
			return;
		}

		// The cast holds because initView attached the container with LinearLayout.LayoutParams.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer
				.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);

		this.height = height;
	}
}
