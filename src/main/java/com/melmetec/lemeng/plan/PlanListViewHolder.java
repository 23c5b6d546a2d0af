/*
 * Caches one project row's views, so PlanListAdapter looks them up once per inflated row.
 */
package com.melmetec.lemeng.plan;

import android.widget.ImageView;
import android.widget.TextView;

final class PlanListViewHolder {

	ImageView icon;
	TextView nameView;
	TextView descView;
	ImageView addButton;
}
