/*
 * File helpers for the app's folders under the external storage root. It holds directory paths for
 * cache, chat images and chat voice, creates timestamp-named JPEG files, saves and deletes bitmaps
 * in the cache directory, and grabs a frame from a video. The paths are computed once when the
 * class loads.
 */
package com.melmetec.lemeng.friends.tool;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MediaFiles {
    public static String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lemeng/Cache/";//缓存
    public static String chatImageDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Lemeng/ChatImage/";//聊天照片路径
    public static String chatVoiceDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Lemeng/ChatVoice/";//聊天录音路径

    public static File createImageFile() {
        File f = new File(cacheDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Names come from the current time in milliseconds, so two calls in the same millisecond
        // return the same file.
        return new File(cacheDir, System.currentTimeMillis() + "." + "jpg");
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to cacheDir plus picName plus ".JPEG", replacing any
     * existing file; I/O failures are printed, not thrown.
     */
    public static void saveBitmap(Bitmap bitmap, String picName) {
        try {
            File f = new File(cacheDir + "" );
            f.isFile();
            if (!f.exists()) {
                File file = new File(cacheDir + "");
                String storageState = Environment.getExternalStorageState();
                // The directory is created only when external storage is mounted; otherwise
                // opening the output stream below fails and the error is printed.
                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                    System.out.println("createSDDir:" + file.getAbsolutePath());
                    System.out.println("createSDDir:" + file.mkdirs());
                }
            }

            f = new File(cacheDir, picName + ".JPEG");
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike saveBitmap, no extension is appended, so picName must include it; only regular files
     * are deleted.
     */
    public static void deleteFile(String picName) {
        File f = new File(cacheDir + picName );
        if (f.isFile()) {
            f.delete();
        }
        f.exists();
    }
    
	/**
	 * 抽取视频第1秒处的帧
	 */
	public static Bitmap extractVideoFrame(String uri) {
		MediaMetadataRetriever m = new MediaMetadataRetriever();
		try {
		m.setDataSource(uri);
		String duration = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 播放时长单位为毫秒
		String width = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 宽
		String height = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 高
		// If the duration metadata is missing, time is 0.
		int time = duration == null ? 0 : Integer.valueOf(duration);
	    Bitmap bitmap = m.getFrameAtTime(1*1000*1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC); // 时间单位为微秒，取第1秒附近的关键帧
	    return bitmap;
		} finally {
			try {
				// Release runs even when setDataSource or frame extraction throws, and those
				// exceptions still reach the caller.
				m.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
