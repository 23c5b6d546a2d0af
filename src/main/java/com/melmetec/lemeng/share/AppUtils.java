/*
 * Static helpers for three jobs: looking up a resource by ResType, logging a message and then
 * showing it as a toast on the UI thread, and encoding a bitmap as PNG bytes. The static toast
 * field is shared with ToastRunnable. That runnable cancels any earlier toast before showing a new
 * one, so at most one toast from these helpers is visible at a time.
 */
package com.melmetec.lemeng.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lidroid.xutils.view.ResType;

import java.io.ByteArrayOutputStream;

public final class AppUtils {
	/**
	 * Read and written only by ToastRunnable, which runs on the UI thread.
	 */
	static Toast toast;

	public static Object getResource(ResType type, Context context, int id) {
		Object result = null;

		// A null context or an id of zero or less returns null without touching resources; a type
		// with no case also leaves the result null.
		if ((context != null) && (id > 0)) {
			switch (type) {
			case Animation: {
				result = AnimationUtils.loadAnimation(context, id);
				break;
			}
			case Boolean: {
				result = context.getResources().getBoolean(id);
				break;
			}
			case Color: {
				result = context.getResources().getColor(id);
				break;
			}
			case ColorStateList: {
				result = context.getResources().getColorStateList(id);
				break;
			}
			case Dimension: {
				result = context.getResources().getDimension(id);
				break;
			}
			case DimensionPixelOffset: {
				result = context.getResources().getDimensionPixelOffset(id);
				break;
			}
			case DimensionPixelSize: {
				result = context.getResources().getDimensionPixelSize(id);
				break;
			}
			case Drawable: {
				result = context.getResources().getDrawable(id);
				break;
			}
			case Integer: {
				result = context.getResources().getInteger(id);
				break;
			}
			case IntArray: {
				result = context.getResources().getIntArray(id);
				break;
			}
			case Movie: {
				result = context.getResources().getMovie(id);
				break;
			}
			case String: {
				result = context.getResources().getString(id);
				break;
			}
			case StringArray: {
				result = context.getResources().getStringArray(id);
				break;
			}
			case Text: {
				result = context.getResources().getText(id);
				break;
			}
			case TextArray: {
				result = context.getResources().getTextArray(id);
				break;
			}
			case Xml: {
				result = context.getResources().getXml(id);
				break;
			}
			}
		}

		return result;
	}

	/**
	 * 显示Toast
	 * 
	 * @param message
	 *            提示
	 */
	public static final void showToast(Activity mActivity, String message,
			String level) {
		// 在主线程运行Toast，以便于在子线程中也可启动Toast
		if ("w".equals(level)) {
			// Only "w" and "e" pick warning and error; any other level, including null, logs at
			// debug.
			Log.w("sdkDemo", message);
		} else if ("e".equals(level)) {
			Log.e("sdkDemo", message);
		} else {
			Log.d("sdkDemo", message);
		}
		mActivity.runOnUiThread(new ToastRunnable(mActivity, message));
	}

	public static byte[] bitmapToBytes(Bitmap bmp) {
		// 将位图业转化为字节数组
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// The input bitmap is recycled here, so callers must not draw or reuse it after this
		// returns.
		bmp.recycle();
		byte[] result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
