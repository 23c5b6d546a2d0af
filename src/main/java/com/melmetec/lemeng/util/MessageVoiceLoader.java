/*
 * Resolves chat voice files in the local voice directory and downloads the missing ones. loadVoice
 * records the waiting ImageView under the local path, shows a loading image and starts a download.
 * VoiceDownloadCallback later looks that path up in pendingLoads to update the view. getVoicePath
 * and isVoiceCached build the local path from a message.
 */
package com.melmetec.lemeng.util;

import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.friends.tool.MediaFiles;
import com.melmetec.lemeng.model.Message;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class MessageVoiceLoader {
	private static HttpUtils httpUtils = new HttpUtils();
	// local file path -> view waiting for the download to finish
	static ConcurrentMap<String, ImageViewHolder> pendingLoads = new ConcurrentHashMap<String, ImageViewHolder>();

	public static String getVoicePath(Message msg) {
		String fileName = msg.getContent();
		// Content without a dot is treated as an extension and prefixed with the message id, so id
		// 42 with "amr" gives "42.amr".
		if (!fileName.contains(".")) {
			fileName = msg.getId() + "." + msg.getContent();
		}
		return MediaFiles.chatVoiceDir + fileName;
	}

	public static void loadVoice(String fileName, ImageView receiver,
			int defaultDrawable) {
		String localPath = MediaFiles.chatVoiceDir + fileName;
		File localFile = new File(localPath);
		// Names that resolve outside the voice directory, such as ones containing "../", are
		// ignored. The added trailing separator stops a sibling directory with the same prefix
		// from passing.
		if (!isInsideVoiceDir(localFile)) {
			return;
		}
		// An existing file starts nothing and leaves the receiver's image alone. A second call for
		// the same file before completion replaces the holder and starts another download.
		if (!localFile.exists()) {
			pendingLoads.put(localPath, new ImageViewHolder(receiver,
					defaultDrawable));
			receiver.setImageResource(R.drawable.record_voice_loading);
			String url = ApiUrls.chatVoiceBaseUrl + fileName;
			httpUtils.download(url, localPath, true, false,
					new VoiceDownloadCallback());
		}
	}

	private static boolean isInsideVoiceDir(File file) {
		try {
			String base = new File(MediaFiles.chatVoiceDir).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean isVoiceCached(Message msg) {
		File localFile = new File(getVoicePath(msg));
		return localFile.exists();

	}
}
