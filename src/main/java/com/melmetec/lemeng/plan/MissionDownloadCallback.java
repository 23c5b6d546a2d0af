/*
 * File callback for ShowMissionActivity: the no-argument a shows a loading progress dialog, the a
 * taking the response dismisses it and starts the mission animation, and b dismisses it and shows
 * a download-failure toast.
 */
package com.melmetec.lemeng.plan;

import com.melmetec.lemeng.widget.DialogUtil;
import com.lidroid.xutils.db.sqlite.AppUtils;
import com.lidroid.xutils.http.a.c;
import com.lidroid.xutils.http.d;

import java.io.File;

final class MissionDownloadCallback extends c<File> {

	private ShowMissionActivity activity;
	
	MissionDownloadCallback(ShowMissionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a() {
		DialogUtil.showProgess(activity, "拼命加载中");
	}

	@Override
	public final void a(d<File> responseInfo) {
		// Both result paths, here and in b, dismiss the dialog so it never stays open.
		DialogUtil.dismissProgess();
		activity.startMissionAnimation();
	}

	@Override
	public final void b() {
		DialogUtil.dismissProgess();
		AppUtils.toast("文件下载失败！");
	}
}
