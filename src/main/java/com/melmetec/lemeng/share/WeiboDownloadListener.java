/*
 * Registered only when the Weibo app is not installed; its one callback, onCancel, shows a short
 * toast on the helper's activity.
 */
package com.melmetec.lemeng.share;

import android.widget.Toast;

import com.melmetec.lemeng.R;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

/**
 * 新浪微博下载监听
 * 
 *
 */
final class WeiboDownloadListener implements IWeiboDownloadListener {

	private WeiboShareHelper helper;

	/**
	 * 初始化
	 * 
	 * @param helper
	 *            微博操作辅助类实例
	 */
	WeiboDownloadListener(WeiboShareHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onCancel() {
		Toast.makeText(this.helper.activity,
				R.string.weibosdk_demo_cancel_download_weibo,
				Toast.LENGTH_SHORT).show();
	}
}
