/*
 * Holds the video directory path, DCIM/video under the external storage root, computed once when
 * the class loads.
 */
package com.melmetec.lemeng.friends.tool;

import android.os.Environment;

/**
 * 视频存储目录
 */
public final class VideoPaths {

    public static final String videoDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/video";

    static {
        String tempDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/video/Temp";
    }
}
