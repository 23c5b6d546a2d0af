/*
 * Caches a grid cell's thumbnail, selection mark and text views; stored as the cell's view tag.
 */
package com.melmetec.lemeng.friends.tool;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
    ImageView thumbnail;
    ImageView selectedMark;
    TextView nameText;
}
