/*
 * Runs after a detail page has loaded and stops the fragment list's refresh indicator, but only
 * while it is still refreshing.
 */
package com.melmetec.lemeng.mine.ui.currency;

final class StopDetailRefreshTask implements Runnable{

	private CurrencyDetailLoadMoreCallback callback;
	StopDetailRefreshTask(CurrencyDetailLoadMoreCallback callback){
		this.callback = callback;
	}
	@Override
	public void run() {
		if (callback.fragment.listView.isRefreshing()){
			callback.fragment.listView.stopRefresh();
		}
	}

}
