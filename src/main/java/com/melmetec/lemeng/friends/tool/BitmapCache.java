/*
 * Loads gallery bitmaps for list rows and keeps them in a map of soft references keyed by path.
 * displayImage looks up the key and shows a hit at once. On a miss it clears the view and starts a
 * BitmapLoadTask thread, which decodes the file, stores the result through putCache and posts a
 * LoadResultNotifier to handler. Map access is synchronized on cache because loader threads write
 * it while the UI thread reads it.
 */
package com.melmetec.lemeng.friends.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {
	/**
	 * Bound to the looper of the thread that constructs this object; loader threads post their
	 * results here.
	 */
	public Handler handler = new Handler();
	private String tag = getClass().getSimpleName();
	/**
	 * Soft references let the garbage collector drop bitmaps under memory pressure; a cleared
	 * reference counts as a miss in displayImage.
	 */
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public static Bitmap loadSampledBitmap(String path) throws IOException {
		// 按宽高不超过256的采样倍数加载缩略图
		int sampleThumbnailSize = 256;
		int scaleStep = 0;

		BufferedInputStream probeStream = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(probeStream, null, options);
		probeStream.close();

		// Each step halves both sides until each fits within 256. For 1000x600 the test fails at
		// step 0 and at step 1 (500x300), then passes at step 2 (250x150), so inSampleSize becomes
		// 4.
		while (true) {
			if (options.outWidth >> scaleStep <= sampleThumbnailSize && options.outHeight >> scaleStep <= sampleThumbnailSize) {
				break;
			}

			scaleStep++;
		}

		// A fresh stream is opened because the bounds pass consumed the first one.
		BufferedInputStream fileStream = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2.0D, scaleStep);
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeStream(fileStream, null, options);
		} finally {
			fileStream.close();
		}
	}

	/**
	 * 方法简介：异步加载图片
	 *
	 * @param iv : 设置图片的ImageView
	 * @param thumbnailPath : 缩略图路径
	 * @param sourcePath : 原图路径
	 * @param listener : 回调接口
	 */
	public final void displayImage(ImageView iv, String thumbnailPath, String sourcePath, ImageLoadListener listener) {
		if (!TextUtils.isEmpty(thumbnailPath) || !TextUtils.isEmpty(sourcePath)) {

			String key = null;
			boolean useThumbnail = false;

			// When both paths are given, the thumbnail path becomes the cache key, and
			// useThumbnail tells the loader to decode it first.
			if (!TextUtils.isEmpty(thumbnailPath)) {
				key = thumbnailPath;
				useThumbnail = true;
			} else if (!TextUtils.isEmpty(sourcePath)) {
				key = sourcePath;
				useThumbnail = false;
			} else {
				return;
			}
			// 从Cache中获取
			SoftReference<Bitmap> softRef;
			synchronized (cache) {
				softRef = cache.get(key);
			}
			if (softRef != null) {
				Bitmap bmp = softRef.get();
				if (bmp != null) {
					if (listener != null) {
						listener.onImageLoaded(iv, bmp, sourcePath);
					}
					iv.setImageBitmap(bmp);
					Log.d(tag, "hit cache");
					return;
				}
			}
			// Clearing the image keeps a recycled row from showing its previous item's bitmap
			// while the load runs.
			iv.setImageBitmap(null);

			// 缓存中没找到便加载
			new BitmapLoadTask(this, useThumbnail, thumbnailPath, sourcePath, key, listener, iv).start();
		}
	}

	/**
	 * 方法简介：将加载好的图片存入cache中，生成SoftReference对象
	 *
	 * @param key
	 * @param value
	 */
	public final void putCache(String key, Bitmap value) {
		// Empty keys and null bitmaps are ignored.
		if (!TextUtils.isEmpty(key) && value != null) {
			SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(value);
			synchronized (cache) {
				this.cache.put(key, softRef);
			}
		}
	}
}
