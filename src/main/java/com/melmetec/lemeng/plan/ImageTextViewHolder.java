package com.melmetec.lemeng.plan;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder类，包含图像和文本控件
 */
final class ImageTextViewHolder {
	/**
	 * Cached row views, so a recycled row skips the findViewById lookups.
	 */
	ImageView imageView;
	TextView textView;
	ImageView secondImageView;
}
