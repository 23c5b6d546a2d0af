/*
 * Holds the one image view of a grid cell; it is stored in the cell's tag so recycled cells skip
 * findViewById.
 */
package com.melmetec.lemeng.feed;

import android.widget.ImageView;

public final class ImageViewHolder {
	public ImageView imageView;
}
