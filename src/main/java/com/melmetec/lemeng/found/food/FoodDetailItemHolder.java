/*
 * Caches a nutrient row's layout and its two text views.
 */
package com.melmetec.lemeng.found.food;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class FoodDetailItemHolder {
	RelativeLayout row;
	TextView typeView;
	TextView weightView;

}
