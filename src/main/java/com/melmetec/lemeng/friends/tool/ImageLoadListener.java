/*
 * Callback for a finished bitmap load; every call in this code passes the source path as the first
 * extra argument.
 */
package com.melmetec.lemeng.friends.tool;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载回调接口
 */
public abstract interface ImageLoadListener {
	public abstract void onImageLoaded(ImageView paramImageView, Bitmap paramBitmap, Object... paramArrayOfObject);
}
