/*
 * Backs a friend list: each Friend becomes a row with an avatar, a nickname and a section header
 * showing the friend's getKey() value. The header appears on the first row and wherever the key
 * differs from the previous row's, so friends must arrive already ordered by key for each group to
 * get one header. Row views are recycled through a FriendViewHolder kept in the view tag.
 */
package com.melmetec.lemeng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Friend;

import java.util.List;

/**
 * 好友列表适配器
 */

public final class FriendAdapter extends BaseAdapter
{
    private List<Friend> friends;
    private Context context;

    public FriendAdapter(Context context, List<Friend> mFriends)
    {
        this.context = context;
        friends = mFriends;
    }

    @Override
    public final int getCount()
    {
        // A null list counts as empty, so getItem and getView are not reached for it.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return friends.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        FriendViewHolder mFriendViewHolder;

        // Only a newly inflated row resolves its three child views; a recycled row reuses the
        // holder from its tag.
        if (convertView == null)
        {
            mFriendViewHolder = new FriendViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_friend, null);
            mFriendViewHolder.avatar = (ImageView) convertView
                    .findViewById(R.id.img_avatar);
            mFriendViewHolder.nickname = (TextView) convertView
                    .findViewById(R.id.tv_nickname);
            mFriendViewHolder.catalog = (TextView) convertView
                    .findViewById(R.id.tv_catalog);
            convertView.setTag(mFriendViewHolder);
        }
        else
            mFriendViewHolder = (FriendViewHolder) convertView.getTag();

        String currentStr = friends.get(position).getKey();

        String previewStr = null;
        if (position == 0)
        {
            mFriendViewHolder.catalog.setVisibility(View.VISIBLE);
            mFriendViewHolder.catalog.setText(currentStr);
        }
        else
        {
            previewStr = friends.get(position - 1).getKey();
            // Hiding must be explicit: a recycled row keeps the visibility of the row it last
            // showed, so without GONE a stale header would reappear mid-group.
            if (currentStr.equals(previewStr))
            {
                mFriendViewHolder.catalog.setVisibility(View.GONE);
            }
            else
            {
                mFriendViewHolder.catalog.setVisibility(View.VISIBLE);
                mFriendViewHolder.catalog.setBackgroundColor(Color
                        .parseColor("#f2eada"));
                mFriendViewHolder.catalog.setText(currentStr);
            }
        }

        String url = com.lidroid.xutils.util.DataUtils.avatarUrl(friends.get(position)
                .getAvatar());

        // When avatarUrl gives an empty string, the bundled default drawable is set directly,
        // which also replaces any picture left on a recycled ImageView.
        if (url.equals(""))
            mFriendViewHolder.avatar.setImageResource(R.drawable.avatar_default);
        else
            ThumbnailLoader.displayImage(url, mFriendViewHolder.avatar);
        
        mFriendViewHolder.nickname.setText(friends.get(position).getNickname());
        
        System.out.println("convertView");

        return convertView;
    }
}
