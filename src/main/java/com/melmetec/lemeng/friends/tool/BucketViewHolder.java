/*
 * Caches a bucket row's child views; kept as the row's view tag for reuse.
 */
package com.melmetec.lemeng.friends.tool;

import android.widget.ImageView;
import android.widget.TextView;

final class BucketViewHolder {
	ImageView thumbnail;
	ImageView selectedMark;
	TextView nameText;
	TextView countText;

}
