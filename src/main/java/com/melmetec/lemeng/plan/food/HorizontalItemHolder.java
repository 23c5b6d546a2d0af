/*
 * Holds the views of one day tab so FoodPlanDayAdapter can set its labels and switch between the
 * selected and unselected frames.
 */
package com.melmetec.lemeng.plan.food;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 头部item
 */
final class HorizontalItemHolder {
	FrameLayout selectedFrame;
	FrameLayout unselectedFrame;

	TextView selectedDayText;
	TextView selectedHourText;
	TextView unselectedText;
}
