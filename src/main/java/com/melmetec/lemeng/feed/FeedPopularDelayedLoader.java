/*
 * Runnable posted by FeedPopularFragment that loads the page the fragment's counter currently
 * holds, which is 1 at first.
 */
package com.melmetec.lemeng.feed;

final class FeedPopularDelayedLoader implements Runnable {
	private FeedPopularFragment fragment;
	
	FeedPopularDelayedLoader(FeedPopularFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.loadPage();
	}
}
