/*
 * Holds one follow row's child views, which are found once at inflation and reused through the row
 * view's tag.
 */
package com.melmetec.lemeng.mine.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentenix.emojicon.view.EmojiconTextView;

final class FollowViewHolder {
	ImageView avatarView;
	ImageView genderView;
	TextView nicknameView;
	EmojiconTextView describeView;
	TextView followStateView;
	RelativeLayout followButtonLayout;
}
