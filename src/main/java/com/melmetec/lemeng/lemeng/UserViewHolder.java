/*
 * Caches a grid cell's avatar image and nickname text, kept as the cell's tag.
 */
package com.melmetec.lemeng.lemeng;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {

    ImageView avatar;

    TextView nameView;
}
