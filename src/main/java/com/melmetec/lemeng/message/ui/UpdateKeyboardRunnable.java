/*
 * Runnable whose only work is calling updateKeyboard on the given MessageDetailActivity.
 */
package com.melmetec.lemeng.message.ui;

final class UpdateKeyboardRunnable implements Runnable {
	private MessageDetailActivity activity;
	
	UpdateKeyboardRunnable(MessageDetailActivity act){
		activity = act;
	}

	@Override
	public void run() {
		activity.updateKeyboard();
	}

}
