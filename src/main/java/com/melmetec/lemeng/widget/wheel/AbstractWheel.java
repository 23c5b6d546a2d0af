package com.melmetec.lemeng.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 竖直滚轮选择器：显示当前项及上下各两项，上下拖动或快速滑动换项，松手后停在最近的一项；
 * 循环模式下首尾相接
 */
public class AbstractWheel extends ViewGroup {
	/** Items shown: the current one in the middle and two above and below. */
	private static final int VISIBLE_ITEMS = 5;
	/** Views kept: one more above and below so a dragged-in item is already there. */
	private static final int ITEM_VIEWS = VISIBLE_ITEMS + 2;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private boolean isCyclic;
	private int itemHeight;
	/** Pixels the items are dragged down from their resting place, within half an item. */
	private int scrollingOffset;
	private float lastY;
	private VelocityTracker velocityTracker;
	private final Scroller scroller;
	private int lastScrollerY;
	private final Paint linePaint = new Paint();

	public AbstractWheel(Context context) {
		this(context, null);
	}

	public AbstractWheel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		currentItem = 0;
		scrollingOffset = 0;
		rebuildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indexes wrap round on a cyclic wheel and are clamped otherwise.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		currentItem = index;
		scrollingOffset = 0;
		rebuildItems();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		rebuildItems();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * Fills the item views for currentItem - 3 .. currentItem + 3, reusing the old views; places
	 * past either end of a non-cyclic wheel get empty items.
	 */
	private void rebuildItems() {
		if (viewAdapter == null) {
			removeAllViews();
			return;
		}
		int count = getItemsCount();
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViews();
		int first = currentItem - ITEM_VIEWS / 2;
		for (int i = 0; i < ITEM_VIEWS; i++) {
			int index = first + i;
			View cached = i < old.length ? old[i] : null;
			View view;
			if (isCyclic && count > 0) {
				view = viewAdapter.getItem(((index % count) + count) % count, cached, this);
			} else if (index >= 0 && index < count) {
				view = viewAdapter.getItem(index, cached, this);
			} else {
				view = viewAdapter.getEmptyItem(cached, this);
			}
			if (view != null) {
				addView(view);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = 0;
		itemHeight = 0;
		int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
				LayoutParams.MATCH_PARENT);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
			itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
		}
		if (itemHeight == 0) {
			itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		}
		int width = maxWidth + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l - getPaddingLeft() - getPaddingRight();
		// The middle view (the current item) is centred, shifted by the drag.
		int middleTop = getPaddingTop() + (b - t - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int top = middleTop + (i - ITEM_VIEWS / 2) * itemHeight + scrollingOffset;
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			child.layout(getPaddingLeft(), top, getPaddingLeft() + width, top + itemHeight);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Two lines frame the selected item.
		float center = getHeight() / 2f;
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
	}

	/**
	 * Moves the items by dy pixels, changing the current item each time the drag passes half an
	 * item; a non-cyclic wheel stops at its first and last item.
	 */
	private void scrollItems(int dy) {
		int count = getItemsCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		scrollingOffset += dy;
		int steps = 0;
		while (scrollingOffset > itemHeight / 2) {
			scrollingOffset -= itemHeight;
			steps--;
		}
		while (scrollingOffset < -itemHeight / 2) {
			scrollingOffset += itemHeight;
			steps++;
		}
		int newItem = currentItem + steps;
		if (isCyclic) {
			newItem = ((newItem % count) + count) % count;
		} else if (newItem <= 0 && (newItem < 0 || scrollingOffset > 0)) {
			newItem = 0;
			scrollingOffset = 0;
		} else if (newItem >= count - 1 && (newItem > count - 1 || scrollingOffset < 0)) {
			newItem = count - 1;
			scrollingOffset = 0;
		}
		if (newItem != currentItem) {
			currentItem = newItem;
			rebuildItems();
		} else {
			requestLayout();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) (event.getY() - lastY);
			if (dy != 0) {
				scrollItems(dy);
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollerY = 0;
			if (Math.abs(velocity) > 100 * getResources().getDisplayMetrics().density) {
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			} else {
				settle();
			}
			invalidate();
			break;
		}
		return true;
	}

	/** Moves the items back to rest on the nearest item. */
	private void settle() {
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollItems(y - lastScrollerY);
			lastScrollerY = y;
			if (scroller.isFinished() && scrollingOffset != 0) {
				settle();
			}
			postInvalidate();
		}
	}
}
