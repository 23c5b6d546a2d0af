/*
 * Stand-in for the old pull-to-refresh library's PullToRefreshListView (com.pulltorefresh,
 * obfuscated member names as the old plan lists call them): a plain ListView; the pull itself is
 * done by the PullToRefreshLayout around it. a(adapter) sets the adapter, a(listener) the item
 * click listener, q() ends the list's own refresh, which it never shows.
 */
package com.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void a(AdapterView.OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}

	public void q() {
	}
}
