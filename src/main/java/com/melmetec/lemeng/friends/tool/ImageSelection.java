/*
 * Static helpers and shared state for picked images: a sampled decoder that keeps both sides
 * within 1000 pixels, and a file-name extractor. The counters and lists are static fields, so
 * every caller in the process sees the same values.
 */
package com.melmetec.lemeng.friends.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ImageSelection {
	
	public static int selectedCount = 0;
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static List<String> paths = new ArrayList<String>();
	public static String lastPath = null;

	/**
	 * 方法简介：按宽高不超过1000的采样倍数加载图片
	 */
    public static Bitmap decodeScaledBitmap(String filePath) throws IOException {

        int pow = 0;
        int max = 1000;

        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        bis.close();

        // 计算采样倍数
        while (true) {
            // Each step halves both sides. For 4000x3000, step 1 gives 2000x1500, still too wide,
            // and step 2 gives 1000x750, so inSampleSize becomes 4.
            if (options.outWidth >> pow <= max &&
                    options.outHeight >> pow <= max) {
                break;
            }

            pow++;
        }

        // 按采样倍数解码图片
        bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        // The bounds pass consumed the first stream, so the file is reopened above before this
        // decode.
        options.inSampleSize = (int) Math.pow(2, pow);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(bis, null, options);
        } finally {
            bis.close();
        }
    }

    /**
     * The name between the last "/" and the last ".", e.g. "/sd/DCIM/a1.jpg" gives "a1". A name with
     * no "." is kept whole.
     */
    public static String fileName(String path) {
        int nameStart = path.lastIndexOf("/") + 1;
        int dot = path.lastIndexOf(".");
        // If the last "." comes before the name, as in "/sd/a.b/img", dot is 5 and nameStart is 8,
        // so all of "img" is kept; a path with no "/" starts at 0.
        return path.substring(nameStart, dot >= nameStart ? dot : path.length());
    }
}
