/*
 * Advances the pager on a timer: startAutoScroll posts scrollTask, which steps one page and
 * reposts itself every interval milliseconds. A touch down cancels the pending step, and lifting
 * or cancelling the touch restarts a full interval. Detaching from the window cancels the step,
 * and reattaching restarts it once autoScroll has been set.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：每隔interval毫秒翻到下一页，最后一页之后回到第一页；手指按住时暂停
 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 3000;
	private boolean autoScroll;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// Wraps with modulo. For example, with 4 pages, page 3 goes to (3 + 1) % 4 = 0.
				// With fewer than two pages it skips the move but still reposts.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			// The field is read each time, so a new setInterval value applies from the next step.
			postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first keeps a single pending task, so repeated calls do not stack and speed up
		// scrolling.
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, interval);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				removeCallbacks(scrollTask);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				removeCallbacks(scrollTask);
				postDelayed(scrollTask, interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			removeCallbacks(scrollTask);
			postDelayed(scrollTask, interval);
		}
	}
}
