/*
 * Caches a friend row's avatar, nickname and header views for recycling.
 */
package com.melmetec.lemeng.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FriendViewHolder
{
    public ImageView avatar;
    public TextView nickname;
    public TextView catalog;
}
