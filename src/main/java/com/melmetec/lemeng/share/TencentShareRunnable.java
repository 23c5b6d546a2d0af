/*
 * Runs on a background thread started by TencentShareHelper.shareToQQ, passing the helper's
 * activity, the share bundle and a new TencentShareListener to the helper's qqShare object.
 */
package com.melmetec.lemeng.share;

import android.os.Bundle;

/**
 * 腾讯分享的异步操作类
 * 
 *
 */
final class TencentShareRunnable implements Runnable {
	private final Bundle params;
	TencentShareHelper helper;

	/**
	 * 初始化
	 * 
	 * @param helper
	 *            腾讯分享操作辅助类实例
	 * @param params
	 *            需要分享的参数
	 */
	TencentShareRunnable(TencentShareHelper helper, final Bundle params) {
		this.helper = helper;
		this.params = params;
	}

	@Override
	public final void run() {
		this.helper.qqShare.a(this.helper.activity, this.params,
				new TencentShareListener(this));
	}
}
