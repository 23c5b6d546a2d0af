package com.melmetec.lemeng.util;

import android.os.Environment;

/**
 * 视频路径类
 */
public final class VideoPaths {

	/**
	 * 视频目录路径
	 */
	public static String videoDirectory = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/Northwind/Video/";
}
