/*
 * Handles the cancel button of the dialog built by VideoUtils.showConfirmDialog by reporting the
 * click to an optional Handler and then closing the dialog.
 */
package com.melmetec.lemeng.friends.tool;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 确认对话框取消按钮的监听器
 */
final class CancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
	
	private final Handler handler;

	/**
	 * 构造函数
	 * @param handler 处理器
	 * @param dialog 对话框
	 */
	CancelClickListener(Handler handler, Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		if(handler != null){
			Message msg = handler.obtainMessage();
			// Code 0 marks cancel and ConfirmClickListener sends 1, so the receiving handler tells
			// the two buttons apart by what.
			msg.what = 0;
			handler.sendMessage(msg);

		}
		// Runs whether or not a handler was given, so every click closes the dialog.
		dialog.dismiss();
	}
}
