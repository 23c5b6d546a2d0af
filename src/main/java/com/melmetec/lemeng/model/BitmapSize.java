/*
 * Holds an upload token and one ImageKey per image, each carrying only a key string.
 */
package com.melmetec.lemeng.model;

import java.util.List;

/**
 * 图片上传凭证：token 和每张图片的 key
 */
public class BitmapSize {

	public String token;

	public List<ImageKey> keys;

	public static class ImageKey {
		public String key;
	}
}
