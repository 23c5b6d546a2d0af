/*
 * Runs on a background thread started by TencentShareHelper.shareToQzone, passing the helper's
 * activity, the share bundle and a new TencentQzoneListener to the helper's tauth object.
 */
package com.melmetec.lemeng.share;

import android.os.Bundle;

/**
 * 分享到空间的异步操作
 * 
 *
 */
final class TencentQzoneRunnable implements Runnable {

	TencentShareHelper helper;
	private final Bundle params;

	/**
	 * 初始化
	 * 
	 * @param helper
	 *            腾讯分享操作辅助类实例
	 * @param params
	 *            需要分享的参数
	 */
	TencentQzoneRunnable(TencentShareHelper helper, final Bundle params) {
		this.helper = helper;
		this.params = params;
	}

	@Override
	public final void run() {
		this.helper.tauth.a(this.helper.activity, this.params,
				new TencentQzoneListener(this));
	}

}
