/*
 * Extends ListView with a footer that opens and fires a load-more callback once the list is
 * scrolled to its end. Setup adds the footer and a scroll listener, and each scroll state change
 * runs doActionMove. When the end is reached, doActionMove expands the footer to 40 dp, calls the
 * listener and sets isRefreshing so later scroll events do nothing. The caller ends a load with
 * stopRefresh, which clears the flag and collapses the footer so the next trigger can fire.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部时加载更多数据的ListView
 *
 */
public class LoadMoreListView extends ListView {
	private float dipPix;

	private OnLoadMoreListener onLoadMoreListener;
	/**
	 * Guards against repeated loads; it is set in doActionMove and cleared only by stopRefresh or
	 * setRefreshing(false).
	 */
	private boolean isRefreshing;

	private LoadingFooter mFooterView;
	boolean isLoadMoreEnabled;

	public LoadMoreListView(Context context) {
		super(context);
		isRefreshing = false;
		initWithContext(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		isRefreshing = false;
		initWithContext(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		isRefreshing = false;
		initWithContext(context);
	}

	final void doActionMove() {
		if (!isRefreshing) {
			// getCount includes the added footer, so this holds when the footer row itself is
			// visible.
			if (getLastVisiblePosition() == getCount() - 1) {
				isRefreshing = true;

				setFooterViewHeight(getFooterViewHeight());

				// Posted after the footer resize so the selection runs 10 ms later, scrolling the
				// list to its last row.
				postDelayed(new Runnable() {
					public void run() {
						setSelection(getCount() - 1);
					}
				}, 10);

				if (onLoadMoreListener != null) {
					onLoadMoreListener.onLoadMore();
				}
			}
		}
	}

	private void initWithContext(Context context) {
		isLoadMoreEnabled = true;
		dipPix = context.getResources().getDisplayMetrics().density;

		mFooterView = new LoadingFooter(context);
		addFooterView(mFooterView);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isLoadMoreEnabled) {
					doActionMove();
				}
			}
		});
	}

	public int getFooterViewHeight() {
		// The footer height is 40 dp in pixels; for example, density 2.0 gives 80.
		return (int) (40 * dipPix);
	}

	public OnLoadMoreListener getOnLoadMoreListener() {
		return onLoadMoreListener;
	}

	public boolean isLoadMoreEnabled() {
		return isLoadMoreEnabled;
	}

	public boolean isRefreshing() {
		return isRefreshing;
	}

	public void setFooterViewHeight(int height) {

		if (height < 0) {
			height = 0;
		}

		Log.v("...", "mmm setFooterViewHeight:" + height);
		mFooterView.setViewHeight(height);
	}

	public void setLoadMoreEnabled(boolean isLoadMoreEnabled) {
		this.isLoadMoreEnabled = isLoadMoreEnabled;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	public void setRefreshing(boolean isRefreshing) {
		this.isRefreshing = isRefreshing;
	}

	public void stopRefresh() {
		isRefreshing = false;
		setFooterViewHeight(0);
	}

	/**
	 * 上拉加载更多事件
	 * 
	 */
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

}
