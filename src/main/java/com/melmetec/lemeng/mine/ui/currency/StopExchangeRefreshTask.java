/*
 * Stops the exchange list's refresh indicator, calling stopRefresh without first checking whether
 * the list is refreshing.
 */
package com.melmetec.lemeng.mine.ui.currency;

final class StopExchangeRefreshTask implements Runnable{

	private CurrencyExchangeLoadCallback callback;
	StopExchangeRefreshTask(CurrencyExchangeLoadCallback callback){
		this.callback = callback;
	}
	@Override
	public void run() {
		callback.fragment.listView.stopRefresh();
	}

}
