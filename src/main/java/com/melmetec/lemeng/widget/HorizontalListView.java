/*
 * Lays out every adapter item as a child in one left-to-right row and scrolls the whole row by
 * moving the view's own scroll position, with no item recycling. setAdapter and the data observer
 * set dataChanged; the next onLayout rebuilds the children, places each at its measured width,
 * derives maxOffset and clamps scrollOffset. Touches feed the GestureDetector: drags and flings
 * change scrollOffset, kept within 0..maxOffset, and a tap maps its x back to a child to fire
 * performItemClick.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表：适配器的每一项从左到右排成一行，可左右拖动和快速滑动，点击某项回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Starts true so the first layout builds the children before the observer has ever fired.
	 */
	private boolean dataChanged = true;
	/**
	 * Current horizontal scroll in pixels; each write clamps it to 0..maxOffset.
	 */
	private int scrollOffset;
	/**
	 * How far the row reaches past the view's width; 0 when every item fits.
	 */
	private int maxOffset;
	/**
	 * -1 means no selection is waiting; setSelection stores a position and the next onLayout uses
	 * it and resets it.
	 */
	private int pendingSelection = -1;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	/**
	 * Any data change only flags a rebuild and asks for layout; the rebuild itself happens in
	 * onLayout.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter, or null, starts at the left edge and forces a rebuild; with null the next
		// layout removes all children.
		scrollOffset = 0;
		dataObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls so that the item at position is shown at the left edge, as far as the row allows.
	 */
	@Override
	public void setSelection(int position) {
		pendingSelection = position;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = 0;
		// With an EXACTLY height the size from super stays; otherwise the row is as high as the
		// first item, building a view for it if none exists yet.
		if (adapter != null && adapter.getCount() > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// Wrap content: as high as the first item.
			View child = getChildCount() > 0 ? getChildAt(0) : adapter.getView(0, null, this);
			measureItem(child, heightMeasureSpec);
			// Example: a 40px item with 8px top and bottom padding gives 56, cut to 50 under an
			// AT_MOST of 50.
			height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	private void measureItem(View child, int heightMeasureSpec) {
		LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			child.setLayoutParams(lp);
		}
		// Only a positive fixed width is exact; wrap_content and match_parent are negative, so
		// such items are measured unconstrained and take their natural width.
		int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// An exact parent height becomes an exact child height minus vertical padding; any other
		// mode leaves the child its natural height.
		int heightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			removeAllViewsInLayout();
			return;
		}
		// Built from the view's own bounds so measureItem always gets an EXACTLY height here.
		int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY);
		if (dataChanged) {
			// Every item gets a view; the old views are handed back to the adapter for reuse.
			View[] old = new View[getChildCount()];
			for (int i = 0; i < old.length; i++)
				old[i] = getChildAt(i);
			removeAllViewsInLayout();
			for (int i = 0; i < adapter.getCount(); i++) {
				// The i-th old view is offered as convertView for item i; items past the old child
				// count get null.
				View child = adapter.getView(i, i < old.length ? old[i] : null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null)
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				// addViewInLayout with preventRequestLayout true adds the child without asking for
				// another layout during this pass.
				addViewInLayout(child, -1, lp, true);
			}
			dataChanged = false;
		}
		// Children sit at unscrolled positions from the left padding; scrolling is done only
		// through scrollTo.
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureItem(child, heightSpec);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Example: children 600px wide with 10px padding each side in a 400px view give x = 610
		// and maxOffset = 610 + 10 - 400 = 220.
		maxOffset = Math.max(0, x + getPaddingRight() - (right - left));
		if (pendingSelection >= 0 && pendingSelection < getChildCount()) {
			// A position outside the children is dropped; a valid one is still clamped below, so
			// late items stop at maxOffset.
			scrollOffset = getChildAt(pendingSelection).getLeft() - getPaddingLeft();
		}
		pendingSelection = -1;
		scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
		scrollTo(scrollOffset, 0);
	}

	private void scrollByOffset(int dx) {
		// GestureDetector reports distanceX positive when the finger moves left, which raises the
		// offset and moves content left.
		scrollOffset = Math.max(0, Math.min(scrollOffset + dx, maxOffset));
		scrollTo(scrollOffset, 0);
	}

	@Override
	public void computeScroll() {
		// Returns true while a fling runs; postInvalidate brings computeScroll back on the next
		// frame until it ends.
		if (scroller.computeScrollOffset()) {
			scrollOffset = Math.max(0, Math.min(scroller.getCurrX(), maxOffset));
			scrollTo(scrollOffset, 0);
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the event first, and the detector also sees every event so drags and taps
		// on the row still register.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// A new touch stops any fling; returning true is required for the detector to deliver
			// the rest of the gesture.
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Keeps an enclosing list or pager from taking over a sideways drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			scrollByOffset((int) distanceX);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Velocity is negated because a leftward swipe has negative velocityX but must raise
			// the offset; the fling is bounded to 0..maxOffset.
			scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxOffset, 0, 0);
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Adding scrollOffset turns the touch x into the unscrolled coordinates the children
			// were laid out in.
			int x = (int) e.getX() + scrollOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight()) {
					performItemClick(child, i, adapter.getItemId(i));
					return true;
				}
			}
			return false;
		}
	}
}
