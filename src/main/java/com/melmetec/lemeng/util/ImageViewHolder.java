/*
 * Holds an ImageView together with an int position, both set only in the constructor and read
 * through getters.
 */
package com.melmetec.lemeng.util;

import android.widget.ImageView;

final class ImageViewHolder {
	private ImageView imageView;
	private int position;
	public ImageViewHolder(ImageView img, int p) {
		imageView = img;
		position = p;
	}
	public final ImageView getImageView() {
		return imageView;
	}
	public final int getPosition() {
		return position;
	}
	
}
