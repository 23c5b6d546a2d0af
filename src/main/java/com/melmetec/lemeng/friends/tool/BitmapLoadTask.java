/*
 * Background thread that produces one bitmap for BitmapCache. It decodes the thumbnail file at
 * full size; if that fails, it decodes the source with loadSampledBitmap, and as a last resort it
 * uses PickAlbumActivity.addIcon. The result is cached under cacheKey even when it is the fallback
 * icon, then handed to the listener on the cache's handler thread.
 */
package com.melmetec.lemeng.friends.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.melmetec.lemeng.common.PickAlbumActivity;

/**
 * 在后台线程加载图片并存入缓存
 */
final class BitmapLoadTask extends Thread {
	private BitmapCache cache;
	/**
	 * Package-visible so LoadResultNotifier can read it after run has set it.
	 */
	Bitmap bitmap;
	private final boolean useFile;
	private final String filePath;
	private final String fallbackPath;
	private final String cacheKey;
	private final ImageLoadListener listener;
	private final ImageView view;

	BitmapLoadTask(BitmapCache cache, boolean useFile, String filePath, String fallbackPath, String cacheKey,
			ImageLoadListener listener, ImageView view) {
		this.cache = cache;
		this.useFile = useFile;
		this.filePath = filePath;
		this.fallbackPath = fallbackPath;
		this.cacheKey = cacheKey;
		this.listener = listener;
		this.view = view;
	}

	@Override
	public final void run() {
		try {
			if (useFile) {
				bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap == null) {
					bitmap = BitmapCache.loadSampledBitmap(fallbackPath);
				}
			} else {
				bitmap = BitmapCache.loadSampledBitmap(fallbackPath);
			}
		} catch (Exception e) {
		}

		// Exceptions from a missing file or a null path are swallowed above and leave bitmap null,
		// so this fallback applies.
		if (bitmap == null) {
			bitmap = PickAlbumActivity.addIcon;
		}

		cache.putCache(cacheKey, bitmap);

		if (listener != null) {
			cache.handler.post(new LoadResultNotifier(this, listener, view, fallbackPath));
		}
	}
}
