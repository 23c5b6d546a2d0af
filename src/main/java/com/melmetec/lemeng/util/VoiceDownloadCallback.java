/*
 * Subclass of the HTTP library's callback type, passed to every download that
 * MessageVoiceLoader.loadVoice starts.
 */
package com.melmetec.lemeng.util;

import java.io.File;

final class VoiceDownloadCallback extends com.lidroid.xutils.http.a.c<File> {
	@Override
	public final void b() {

	}

	// download finished: restore the image of the waiting view
	@Override
	public final void a(com.lidroid.xutils.http.d<File> responseInfo) {
		File result = responseInfo.a;
		// The key is the downloaded file's absolute path, which has to equal the localPath string
		// that loadVoice stored; otherwise holder is null. The entry is removed before the view is
		// updated.
		ImageViewHolder holder = MessageVoiceLoader.pendingLoads.get(result.getAbsolutePath());
		MessageVoiceLoader.pendingLoads.remove(result.getAbsolutePath());
		holder.getImageView().setImageResource(holder.getPosition());
	}
}
