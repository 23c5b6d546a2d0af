/*
 * Static file helpers that read a text asset, build a plan file path on external storage and save
 * a bitmap as JPEG under imageDirectory. Errors are printed and swallowed instead of being thrown.
 */
package com.melmetec.lemeng.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 文件工具类
 */
public final class FileUtils {

	/** 本地图片的存储路径 */
	private static String imageDirectory = Environment.getExternalStorageDirectory()
			+ "/myimage/" ;

	/**
	 * Reads the asset local_project.txt as UTF-8 in 8 KB chunks into a string; it returns null on
	 * any IOException, including a missing asset.
	 */
	public static String readAssetText(Context context) {
		try {
			Writer writer = new StringWriter();
            
            InputStream is = context.getAssets().open("local_project.txt");
            try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "utf-8"));
            char[] buffer = new char[8 * 1024];
            int n = 0;
            while ((n = reader.read(buffer)) != -1) {
            	writer.write(buffer, 0, n);
            }
            return writer.toString();
            } finally {
                // Closes the stream on both the normal return and an exception; the reader around
                // it is not closed separately.
                is.close();
            }
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getPlanPath(String filename) {
		// With storage mounted the path is built from the external storage root, so "a.txt"
		// becomes <root>/Northwind/Plan/a.txt; otherwise the fixed /sdcard prefix is used.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Northwind/Plan/" + filename;
		} else {
			
			return "/sdcard/Northwind/Plan/" + filename;
		}
	}
	
	/** 保存图片 */
	public static void saveBitmap(Bitmap bitmap,String bitName) {
		try {
			File file = new File(imageDirectory + "");
			file.isFile();
			
			// The folder is created only when external storage is mounted; if it is still absent,
			// opening the output stream below throws FileNotFoundException, which is caught.
			if (!file.exists()) {
				File sddir = new File(imageDirectory + "");
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					System.out.println("createSDDir:" + sddir.getAbsolutePath());
					boolean b = sddir.mkdir();
					System.out.println("createSDDir:" + b);
				}
				
				Uri.fromFile(sddir);
			}

			File f = new File(imageDirectory, bitName + ".JPEG");
			// An existing file of the same name is deleted first, so the new image replaces it.
			if (f.exists()) {
				f.delete();
			}
			FileOutputStream fOut = null;
			fOut = new FileOutputStream(f);
			// Written as JPEG at quality 90 to <imageDirectory><bitName>.JPEG.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
				
			fOut.flush();
			fOut.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
