/*
 * Runnable posted by FeedAllFragment that, when run, loads the first page of the hot list using
 * the fragment's current filter.
 */
package com.melmetec.lemeng.feed;

final class FeedAllDelayedLoader implements Runnable {
	private FeedAllFragment fragment;
	
	FeedAllDelayedLoader(FeedAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.loadFeeds("",fragment.filterType);
	}
}
