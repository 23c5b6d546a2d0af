/*
 * Runnable posted by FeedInterestFragment that turns the refresh indicator on and then loads the
 * first page of the interest feed.
 */
package com.melmetec.lemeng.feed;

final class FeedInterestDelayedLoader implements Runnable {
	private FeedInterestFragment fragment;

	FeedInterestDelayedLoader(FeedInterestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.listHelper.getRefreshLayout().setRefreshing(true);
		this.fragment.loadFeeds("");
	}
}
