/*
 * Measures the list at the full height of all its rows by replacing the height spec, so an
 * enclosing scroll view scrolls it as a whole.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView：不自己滚动，高度展开为全部行的高度
 */
public class ScrollListView extends ListView {

	public ScrollListView(Context context) {
		super(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size makes ListView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The shift keeps the size within the 30 bits a MeasureSpec leaves beside its two mode
		// bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
