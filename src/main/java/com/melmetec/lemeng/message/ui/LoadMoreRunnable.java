/*
 * Runnable whose only work is calling loadMore on the given MessageDetailActivity.
 */
package com.melmetec.lemeng.message.ui;

final class LoadMoreRunnable implements Runnable {
	private MessageDetailActivity activity;
	
	LoadMoreRunnable(MessageDetailActivity act){
		activity = act;
	}

	@Override
	public void run() {
		activity.loadMore();
	}

}
