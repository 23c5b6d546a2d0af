/*
 * Holds the views of one fan-list row in package-private fields, so the list code can keep them
 * per row and reuse them.
 */
package com.melmetec.lemeng.mine.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 粉丝列表中用户项UI缓存类（FansAdapter）
 */
final class ListItemHolder {
	ImageView photoView;
	ImageView badgeView;
	ImageView arrowView;
	TextView titleView;
	TextView subtitleView;
	TextView timeView;
	RelativeLayout container;
}
