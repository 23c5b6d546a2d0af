/*
 * Caches one project row's child views, which are looked up once when item_fitness_project is
 * inflated and reused through the row view's tag.
 */
package com.melmetec.lemeng.mine.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentenix.emojicon.view.EmojiconTextView;

final class ProjectViewHolder {
	ImageView avatarView;
	TextView planNameView;
	TextView leftTimeView;
	EmojiconTextView superviseNameView;
	TextView startTimeView;
	Button warnButton;
	LinearLayout sportTimeLayout;
}
