/*
 * Toggles FeedVideoActivity's progress view. The no-argument a shows it. The one-argument a hides
 * it and calls onDownloadComplete. b hides it and shows a "下载失败!" toast.
 */
package com.melmetec.lemeng.feed;

import android.view.View;

import java.io.File;

/**
 * {@link FeedVideoActivity}下载视频响应回调.
 * 
 */
final class FeedVideoDownloadCallback extends com.lidroid.xutils.http.a.c<File> {

	private FeedVideoActivity activity;

	FeedVideoDownloadCallback(FeedVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		// 显示等待提示
		activity.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void a(com.lidroid.xutils.http.d<File> responseInfo) {
		// 隐藏等待提示
		activity.progressView.setVisibility(View.GONE);
		activity.onDownloadComplete();
	}

	@Override
	public final void b() {
		// 隐藏等待提示
		activity.progressView.setVisibility(View.GONE);
		activity.showToast("下载失败!");
	}
}
