/*
 * Reads the device's image library through a ContentResolver and groups the images into albums by
 * folder bucket. loadAlbums makes two queries. The first maps each image id to a thumbnail path.
 * The second walks all images in date-added order, creates an ImageBucket the first time a bucket
 * id appears and appends an ImageItem to it. init must be called with a Context before loadAlbums,
 * since resolver is only set there.
 */
package com.melmetec.lemeng.friends.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读取相册（按所在文件夹分组）及其中的照片和缩略图。
 */
public final class PhotoManager {

	private static PhotoManager instance;
	private ContentResolver resolver;

	public static PhotoManager getInstance() {
		if (instance == null) {
			instance = new PhotoManager();
		}
		return instance;
	}

	public final void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * 读取所有相册，相册内照片按加入媒体库的先后排列。
	 */
	public final List<ImageBucket> loadAlbums() {
		// 缩略图：照片 id -> 缩略图路径
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// A later thumbnail row for the same image id replaces the earlier one.
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}

		// Insertion order is kept, so albums come out in the order in which their earliest-added
		// image is met.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_ADDED);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				String bucketId = cursor.getString(1);
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.name = cursor.getString(2);
					bucket.images = new ArrayList<ImageItem>();
					buckets.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + id;
				item.path = cursor.getString(3);
				// Images with no thumbnail row get a null thumbPath.
				item.thumbPath = thumbnails.get(id);
				bucket.images.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
