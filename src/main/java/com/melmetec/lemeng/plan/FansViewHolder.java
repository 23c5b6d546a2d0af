/*
 * Caches the child views of one fans list row, so FansListAdapter looks them up once per inflated
 * row and reuses them when the row is recycled.
 */
package com.melmetec.lemeng.plan;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentenix.emojicon.view.EmojiconTextView;

final class FansViewHolder {

	ImageView avatar;
	ImageView genderIcon;
	TextView nicknameView;
	EmojiconTextView describeView;
	RelativeLayout actionLayout;
}
