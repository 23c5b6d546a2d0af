/*
 * Holds the icon, title and expand-indicator views of a group row.
 */
package com.melmetec.lemeng.plan;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder类，包含图像和文本控件
 */
final class PlanParentViewHolder {
	ImageView icon;
	TextView titleText;
	ImageView expandIcon;
}
