/*
 * Holds the text view of a child row.
 */
package com.melmetec.lemeng.plan;

import android.widget.TextView;

/** 只含有文本控件的类 */
final class PlanChildViewHolder {
	TextView childText;
}
