/*
 * Stand-in for JavaCV's opencv_core (com.googlecode.javacv.cpp): only the image holder the video
 * recorder fills, an IplImage backed by a plain byte buffer.
 */
package com.googlecode.javacv.cpp;

import java.nio.ByteBuffer;

public class opencv_core {
	/** Unsigned 8-bit channels. */
	public static final int IPL_DEPTH_8U = 8;

	public static class IplImage {
		private final ByteBuffer buffer;

		private IplImage(int size) {
			buffer = ByteBuffer.allocate(size);
		}

		/** An image of width × height pixels of channels channels of depth bits. */
		public static IplImage create(int width, int height, int depth, int channels) {
			return new IplImage(width * height * channels * Math.max(1, depth / 8));
		}

		/** A fresh view of the image's bytes, from the first byte. */
		public ByteBuffer getByteBuffer() {
			ByteBuffer view = buffer.duplicate();
			view.clear();
			return view;
		}
	}
}
