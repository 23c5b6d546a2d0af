/*
 * Shows chat image thumbnails and avatars in ImageViews. loadThumbnail looks for the image in
 * local storage first, then for a "!thumb.jpg" copy, and otherwise downloads that copy through the
 * shared HttpUtils while pendingViews records which view is waiting for it. ThumbnailCallback
 * later takes that view out of the map and calls displayRoundedFile, which scales a decoded file
 * and clips it to rounded corners. displayImage and displayRoundedImage instead pass remote URLs
 * to the universal image loader held by DisplayOptions.
 */
package com.melmetec.lemeng.mine.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.friends.tool.MediaFiles;
import com.melmetec.lemeng.net.tool.DisplayOptions;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ThumbnailLoader {

	/**
	 * A single HttpUtils instance serves every thumbnail download started by loadThumbnail.
	 */
	private static HttpUtils downloader = new HttpUtils();

	/**
	 * Maps the local path a thumbnail is being downloaded to onto the view that should show it; a
	 * concurrent map, since ThumbnailCallback reads and removes the entries that loadThumbnail
	 * adds.
	 */
	static ConcurrentMap<String, ImageView> pendingViews = new ConcurrentHashMap<String, ImageView>();

	/**
	 * Decodes the file, scales it to the target size, draws it through a rounded-rectangle mask
	 * and sets the result on iv; a file that cannot be decoded leaves iv untouched.
	 */
	public static void displayRoundedFile(File img, ImageView iv){
		Bitmap bm = BitmapFactory.decodeFile(img.getAbsolutePath());
		// the file may not be a decodable image
		if (bm == null) {
			return;
		}
		int width = bm.getWidth();
		int height = bm.getHeight();
		Log.d("LemengApp", "img width:" +width+" height:"+height);
		double scaleRate;
		// Scales so the shorter side ends at 80 × DataUtils.density() pixels while keeping the aspect ratio. For
		// example, a 400×600 image with DataUtils.density() at 2 gives a factor of 0.4 and becomes 160×240.
		if (width < height) {
			scaleRate = 80.0 * com.lidroid.xutils.util.DataUtils.density() / (double) width;
		} else {
			scaleRate = 80.0 * com.lidroid.xutils.util.DataUtils.density() / (double) height;
		}
		Bitmap output = null;
		if (bm != null) {
			float currentWidth = bm.getWidth();
			float currentHeight = bm.getHeight();
			// currentWidth equals width, so each axis factor reduces to scaleRate; both sides
			// scale by the same amount and the aspect ratio is kept.
			Matrix matrix = new Matrix();  
			matrix.postScale(
					 (float)
					(width*scaleRate)/currentWidth,
					(float)
					(height*scaleRate)/currentHeight);
			 // The final true turns on bitmap filtering, which smooths the scaled pixels.
			 Bitmap afbm = Bitmap.createBitmap(
					bm, 
					0,
					0, 
					(int)currentWidth,
					(int)currentHeight,
					matrix, true);
			// The corner radius uses the same DataUtils.density() factor as the target size.
			float roundPx = 5 * com.lidroid.xutils.util.DataUtils.density();
			
			// The output has the scaled size and an alpha channel, so the cut-off corners can stay
			// transparent.
			output = Bitmap.createBitmap(afbm.getWidth(), afbm.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, afbm.getWidth(), afbm.getHeight());
			final RectF rectF = new RectF(rect);
			paint.setAntiAlias(true);
			// Clears to fully transparent, paints an opaque rounded rectangle as a mask, then
			// draws the scaled bitmap with SRC_IN so its pixels survive only inside the mask; the
			// mask's grey never shows because SRC_IN keeps the source colour.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0XFF424242);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(afbm, rect, rect, paint);
			iv.setImageBitmap(output);
		}
	}
	/**
	 * 文件url地址
	 */
	public static void displayImage(String url, ImageView iv) {
		// Loading, caching and display are all delegated to the shared image loader, using the
		// avatar options from DisplayOptions.
		DisplayOptions.imageLoader.displayImage(url, iv,
				DisplayOptions.getAvatarOptions(), null);
	}

	/**
	 * 圆角头像
	 * @param roundPx 圆角大小
	 */
	public static void displayRoundedImage(String url, ImageView iv, int roundPx) {
		// Options are built on each call: an empty or failing URL shows the default avatar,
		// results are cached on disk, and the displayer rounds corners by roundPx pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar_default)
				.showImageOnFail(R.drawable.avatar_default)
				// 设置图片加载或解码过程中发生错误显示的图片
				.cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(roundPx)).build();
		DisplayOptions.imageLoader.displayImage(url, iv, options, null);
	}

	/**
	 * Shows a placeholder at once, then tries two local files in order before falling back to a
	 * download; for name "a.jpg" it checks chatImageDir + "a.jpg", then chatImageDir +
	 * "a.jpg!thumb.jpg", and otherwise downloads chatImageBaseUrl + "a.jpg!thumb.jpg" into that
	 * second path.
	 */
	public static void loadThumbnail(String name, ImageView iv) {

		iv.setImageResource(R.drawable.image_default);
		// A reused view must not receive the result of a download started for its earlier item.
		pendingViews.values().remove(iv);
		String localpath = MediaFiles.chatImageDir + name;
		File img = new File(localpath);
		if (img.exists()) {
			displayRoundedFile(img, iv);
			return;
		}
		String convertedpath = MediaFiles.chatImageDir + name + "!thumb.jpg";
		File cimg = new File(convertedpath);
		if (cimg.exists()) {
			displayRoundedFile(cimg, iv);
			return;
		} else {
			// Registered before the download starts so the callback can find the view when the
			// file arrives; a later request for the same path replaces the earlier view.
			pendingViews.put(convertedpath, iv);
			String convertedurl = ApiUrls.chatImageBaseUrl + name + "!thumb.jpg";
			downloader.download(convertedurl, convertedpath, true, false,
					new ThumbnailCallback());
		}

	}

}
