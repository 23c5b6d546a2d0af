/*
 * Holds the views of one blacklist row in package-private fields, so the list code can keep them
 * per row and reuse them.
 */
package com.melmetec.lemeng.mine.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 黑名单列表中用户项UI缓存类（BlockListAdapter）
 */
final class BlockViewHolder {
	ImageView avatarView;
	TextView nameView;
	RelativeLayout actionLayout;
	TextView actionText;
}
