/*
 * Listener handed over by TencentQzoneRunnable; each of its three callbacks shows a toast on the
 * helper's activity: a success text, an error text with the error's b field appended, or a cancel
 * text.
 */
package com.melmetec.lemeng.share;

import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

/**
 * 空间的分享监听
 * 
 *
 */
final class TencentQzoneListener implements b {
	private TencentQzoneRunnable task;

	/**
	 * 初始化
	 * 
	 * @param task
	 *            分享异步操作实例
	 */
	TencentQzoneListener(TencentQzoneRunnable task) {
		this.task = task;
	}

	@Override
	public final void a(Object response) {
		Message message = new Message();
		message.what = 1;

		Handler handler = null;
		if (handler != null) {
			handler.sendMessage(message);
		}
		AppUtils.showToast(task.helper.activity, "分享成功", null);
	}

	@Override
	public final void a(d error) {
		AppUtils.showToast(task.helper.activity, "分享异常噢" + error.b, "e");
	}

	@Override
	public final void a() {
		AppUtils.showToast(task.helper.activity, "取消分享", null);
	}
}
