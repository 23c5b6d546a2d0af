/*
 * Caches one timeline row's child views so that a recycled row skips the view lookups.
 */
package com.melmetec.lemeng.plan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlanDetailViewHolder {
	ImageView iconImage, finishImage;
    ImageView upImage, midImage, downImage;
	TextView nameText;
}
