/*
 * Runnable whose only work is calling scrollToBottom on the given MessageDetailActivity.
 */
package com.melmetec.lemeng.message.ui;

final class ScrollToBottomRunnable implements Runnable {
	private MessageDetailActivity activity;
	
	ScrollToBottomRunnable(MessageDetailActivity act){
		activity = act;
	}

	@Override
	public void run() {
		activity.scrollToBottom();
	}

}
