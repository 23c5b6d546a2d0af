/*
 * Cache of one row's views plus the user id bound to it, kept in the row's tag.
 */
package com.melmetec.lemeng.message;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {

	public String userId;
	public ImageView avatarView;
	public TextView nicknameView;
	public TextView unreadView;
	public TextView descView;
	public TextView timeView;
}
