/*
 * Download callback used by ThumbnailLoader.loadThumbnail; its a override takes the File from its
 * argument, removes the view waiting on that path from pendingViews and shows the file there
 * rounded.
 */
package com.melmetec.lemeng.mine.tool;

import android.widget.ImageView;

import java.io.File;

final class ThumbnailCallback extends com.lidroid.xutils.http.a.c<File> {

	@Override
	public final void a(com.lidroid.xutils.http.d<File> fileinfo) {
		File file = fileinfo.a;
		ImageView iv = ThumbnailLoader.pendingViews.get(file.getAbsolutePath());
		ThumbnailLoader.pendingViews.remove(file.getAbsolutePath());
		if (iv != null) {
			ThumbnailLoader.displayRoundedFile(file, iv);

		}
	}

	@Override
	public final void b() {

	}

}
