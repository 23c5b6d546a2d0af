/*
 * Draws one dot per adapter page and a filled dot for the current page. setViewPager makes this
 * view the pager's page change listener and registers an adapter observer, so scrolls, selections
 * and data changes update currentPage or pageOffset and redraw. Every page event is also forwarded
 * to any listener given through setOnPageChangeListener. The observer is registered only on the
 * adapter the pager has when setViewPager runs.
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
import android.view.View;

/**
 * 轮播图下方的圆点指示器，一页一个圆点，当前页为实心
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float pageOffset;
	private boolean snap;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Three density-independent pixels. For example, a density of 2 gives a 6 px radius.
		radius = 3 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(Color.WHITE);
		pagePaint.setColor(0x88FFFFFF);
	}

	/**
	 * With snap on, the filled dot jumps when a page is selected instead of following the swipe.
	 */
	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Returning early for the same pager avoids registering the observer a second time.
		if (viewPager == view) {
			return;
		}
		// Unhooks the old pager and its adapter so they stop driving this view.
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
			if (viewPager.getAdapter() != null)
				viewPager.getAdapter().unregisterDataSetObserver(dataObserver);
		}
		viewPager = view;
		viewPager.setOnPageChangeListener(this);
		if (viewPager.getAdapter() != null)
			viewPager.getAdapter().registerDataSetObserver(dataObserver);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// setViewPager must come first, since viewPager is null until then.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Without snap the filled dot follows the swipe. For example, position 1 with offset 0.5
		// draws it halfway between dots 1 and 2.
		if (!snap) {
			currentPage = position;
			pageOffset = positionOffset;
			invalidate();
		}
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// With snap, the dot moves only on selection, and the offset is cleared so it sits exactly
		// on a dot.
		if (snap) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Tall enough for one dot plus padding. For example, radius 6 and padding 4 + 4 give 12 +
		// 8 + 1 = 21 px, which resolveSize limits to the spec.
		int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0) {
			return;
		}
		// Dots are 3 radii apart and centred as a row.
		float spacing = 3 * radius;
		// For example, width 300, 4 pages and radius 6 give spacing 18 and left (300 - 54) / 2 =
		// 123, so the dots sit at 123, 141, 159 and 177.
		float left = (getWidth() - (count - 1) * spacing) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, radius, pagePaint);
		}
		// Drawn last so it covers the page dot beneath it.
		canvas.drawCircle(left + (currentPage + pageOffset) * spacing, cy, radius, fillPaint);
	}
}
