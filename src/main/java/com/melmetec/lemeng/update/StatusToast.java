/*
 * Shows a short toast naming a numeric status, using AppContext.context, when posted to a Handler
 * by UpdateCallback.
 */
package com.melmetec.lemeng.update;

import android.widget.Toast;

import com.melmetec.lemeng.app.AppContext;

final class StatusToast implements Runnable {

	private final int status;

	StatusToast(int status) {
		this.status = status;
	}

	@Override
	public final void run() {
		// Codes 2 to 5 get their own text; any other code keeps this default, meaning done.
		String statusString = "完成";
		switch (status) {
		case 2:
			statusString = "下载中";
			break;
		case 3:
			statusString = "暂停中";
			break;
		case 4:
			statusString = "下载成功";
			break;
		case 5:
			statusString = "下载失败";
			break;
		default:
			break;
		}

		// 显示提示框
		Toast.makeText(AppContext.context, statusString, Toast.LENGTH_SHORT).show();

	}

}
