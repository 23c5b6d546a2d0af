/*
 * Caches one plan row's icon, name and description views for UserProjectAdapter.
 */
package com.melmetec.lemeng.lemeng;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon;
	TextView nameView;
	TextView descriptionView;
}
