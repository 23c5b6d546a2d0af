/*
 * Holds the selected and unselected layouts and text views of one day-strip entry.
 */
package com.melmetec.lemeng.plan;

import android.widget.FrameLayout;
import android.widget.TextView;

final class PlanDetailHolder {
	
	FrameLayout selectedLayout;
	
	FrameLayout unselectedLayout;
	
	TextView dayView;
	
	TextView hourView;
	
	TextView unselectedView;
	
}
