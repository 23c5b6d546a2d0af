/*
 * Shows one equal-weight text tab per ViewPager page in a horizontal scroller, with a thin divider
 * along the bottom and an indicator bar under the current tab. setViewPager wires it up: it
 * installs the page listener, watches the adapter and builds the tabs. The page listener keeps
 * currentPosition and currentPositionOffset up to date; onDraw reads them to slide the indicator
 * between tabs and scrollToChild uses them to keep the active tab in view.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager上方的标签栏：每页一个标签（文字取自适配器的getPageTitle），点标签翻到该页，
 * 当前页标签下画一条指示线，随滑动移动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint();
	/**
	 * Three density-independent pixels converted to pixels once in the constructor.
	 */
	private final int indicatorHeight;
	private int indicatorColor = 0xFF666666;
	private ViewPager pager;
	/**
	 * Index of the page at the left of the current swipe, and the 0..1 fraction it has moved
	 * toward the next page.
	 */
	private int currentPosition;
	private float currentPositionOffset;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the tab row to the full width so weighted tabs share it; a
		// ViewGroup skips onDraw unless setWillNotDraw(false) is called.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		indicatorPaint.setColor(indicatorColor);
		dividerPaint.setColor(0x1A000000);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener replaces whatever listener the pager had before.
		pager.setOnPageChangeListener(new PageListener());
		// The observer is registered only if the pager already has an adapter at this call.
		if (pager.getAdapter() != null)
			pager.getAdapter().registerDataSetObserver(dataObserver);
		currentPosition = pager.getCurrentItem();
		notifyDataSetChanged();
	}

	public void setIndicatorColorResource(int resId) {
		indicatorColor = getResources().getColor(resId);
		indicatorPaint.setColor(indicatorColor);
		updateTabStyles();
		invalidate();
	}

	/**
	 * Rebuilds one tab per page from the adapter's titles.
	 */
	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// No adapter yields an empty tab row.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			tab.setPadding(pad, 0, pad, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 gives each tab an equal share of the row.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
		}
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Only the current tab takes the indicator color; the rest are dark gray.
			tab.setTextColor(i == currentPosition ? indicatorColor : Color.DKGRAY);
		}
	}

	private void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Puts the tab's left edge plus offset a third of the way in; example: left 600 in a
			// 900px strip scrolls to 300, and tabs near the start clamp to 0.
			scrollTo(Math.max(0, tab.getLeft() + offset - getWidth() / 3), 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		// A 1px divider spans the whole tab row, not only the visible part.
		canvas.drawRect(0, height - 1, tabsContainer.getWidth(), height, dividerPaint);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		if (currentTab == null) {
			return;
		}
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// Between pages the line slides toward the next tab by the swipe offset.
		View nextTab = tabsContainer.getChildAt(currentPosition + 1);
		if (currentPositionOffset > 0f && nextTab != null) {
			// Linear blend; example: offset 0.25, current left 0 and next left 200 give left = 50.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// Pixel offset is the swipe fraction of the current tab's width, so scrolling follows
			// the finger smoothly.
			View tab = tabsContainer.getChildAt(position);
			if (tab != null)
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			// Text colors change only here, on selection, not while swiping.
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
