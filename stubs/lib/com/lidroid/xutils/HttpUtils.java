/*
 * Stand-in for xUtils' HttpUtils, download only: a real HTTP GET into the target file on a
 * background thread, with the callbacks on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lidroid.xutils.http.a.c;
import com.lidroid.xutils.http.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final int TIMEOUT_MS = 15000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpUtils() {
	}

	/**
	 * Downloads url into target. With autoResume, a partly written target is continued with a
	 * range request when the server grants it; autoRename (naming the file from the answer's
	 * headers) is not done: the file is always target.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			boolean autoRename, final c<File> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.a();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				boolean ok;
				try {
					fetch(url, file, autoResume);
					ok = true;
				} catch (IOException e) {
					Log.w("HttpUtils", "download failed: " + url, e);
					ok = false;
				}
				final boolean success = ok;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (success) {
							callBack.a(new d<File>(file));
						} else {
							callBack.b();
						}
					}
				});
			}
		}, "HttpUtils-download").start();
	}

	private static void fetch(String url, File file, boolean autoResume) throws IOException {
		long have = autoResume && file.isFile() ? file.length() : 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (have > 0) {
				conn.setRequestProperty("Range", "bytes=" + have + "-");
			}
			int code = conn.getResponseCode();
			if (code == 416 && have > 0) {
				// the part already written is the whole file
				return;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
