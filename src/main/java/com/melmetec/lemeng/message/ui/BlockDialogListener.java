/*
 * Closes the chat activity owned by the given UserInfoCallback, whatever choice the block-warning
 * dialog reports.
 */
package com.melmetec.lemeng.message.ui;

import com.melmetec.lemeng.mine.tool.ChoiceCallback;

final class BlockDialogListener implements ChoiceCallback {
	private UserInfoCallback callback;
	
	BlockDialogListener(UserInfoCallback cb){
		callback = cb;
	}

	@Override
	public void onChoice(int choice) {
		callback.activity.finish();
	}

}
