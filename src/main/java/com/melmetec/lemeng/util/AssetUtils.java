package com.melmetec.lemeng.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

/**
 * assets 文件读取
 */
public final class AssetUtils {

	/**
	 * Reads an asset as UTF-8 text. A missing file or a read error returns null.
	 */
	public static String readText(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			Reader reader = new InputStreamReader(is, "utf-8");
			StringWriter writer = new StringWriter();
			char[] buffer = new char[8 * 1024];
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
			reader.close();
			return writer.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
