/*
 * Callback set given to the feed list helper: load-more comes from LoadMoreListView,
 * pull-to-refresh from the ActionBar-PullToRefresh library, plus an offset-change notice.
 */
package com.melmetec.lemeng.feed;

import com.melmetec.lemeng.widget.LoadMoreListView;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public interface FeedListener extends LoadMoreListView.OnLoadMoreListener,
		OnRefreshListener {

	/**
	 * All three feed fragments in this package implement this as an empty method.
	 */
	void onOffsetChanged(String offset);

}
