/*
 * Binds each entry of the activity's fansList to a recycled list row and turns taps on the row's
 * follow button into follow or unfollow actions. getView fills in the avatar, nickname, timeline,
 * gender badge and follow label, and attaches a FansTag holding the entry and its position to the
 * button container. onClick reads that tag back. An unfollowed fan goes to the activity's
 * followFans, while a mutual follow opens the activity's confirmation popup. The adapter keeps no
 * list of its own, so the activity must call notifyDataSetChanged after it changes fansList.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Fans;

final class FansAdapter extends BaseAdapter implements View.OnClickListener {
    private MineFansActivity activity;

    FansAdapter(MineFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live from the activity's list, so changing fansList without notifying
        // the adapter leaves the ListView out of step.
        return activity.fansList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        // Views are looked up only when a new row is inflated. The holder is kept on the row as
        // its tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ListItemHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.fans_list_item, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.img_fans_avatar);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.img_fans_gender);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_fans_nickname);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_fans_describe);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_btn_fans);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.img_btn_fans);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_btn_fans);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        Fans fans = activity.fansList.get(position);
        String avatarPath = com.lidroid.xutils.util.DataUtils.avatarUrl(fans.getAvatar());
        if (avatarPath.equals("")) {
            holder.photoView.setImageResource(R.drawable.avatar_default);
        } else {
            ThumbnailLoader.displayImage(avatarPath, holder.photoView);
        }
        holder.titleView.setText(fans.getNickname());
        holder.subtitleView.setText(fans.getTimeline());
        String genderCode = fans.getGender();
        // Any other gender code clears the badge so a recycled row does not keep the last one.
        if ("0".equals(genderCode)) { // 女性
            holder.badgeView.setImageResource(R.drawable.gender_female);
        } else if ("1".equals(genderCode)) { // 男性
            holder.badgeView.setImageResource(R.drawable.gender_male);
        } else {
            holder.badgeView.setImageDrawable(null);
        }
        // Rows are recycled, so each bind needs a fresh tag. Reusing the old tag would let a tap
        // act on the fan this row showed before.
        FansTag tag = new FansTag();
        tag.fans = fans;
        tag.position = position;
        holder.container.setTag(tag);
        holder.container.setOnClickListener(this);

        // 是否相互关注
        if ("1".equals(fans.getIs_follow())) {
            holder.arrowView.setVisibility(View.GONE);
            holder.timeView.setText("相互关注");
        } else {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.timeView.setText("加关注");
        }
        return convertView;
    }

    /**
     * 关注/取消关注按钮监听器
     */
    @Override
    public void onClick(View v) {
        FansTag tag = (FansTag) v.getTag();
        // Only "0" and "1" lead anywhere; any other follow state ignores the tap. For a mutual
        // follow, the popup appears 60 pixels up from the bottom of refreshLayout behind a visible
        // mask. The tag is stored on cancelFollowButton, so whatever handles that button can read
        // the same entry and position.
        if ("0".equals(tag.fans.getIs_follow())) { // 没有关注
            activity.followFans(tag);
        } else if ("1".equals(tag.fans.getIs_follow())) { // 相互关注
            activity.popupMask.setVisibility(View.VISIBLE);
            activity.popupWindow.showAtLocation(activity.refreshLayout,
                    Gravity.BOTTOM, 0, 60);
            activity.cancelFollowButton.setTag(tag);
        }
    }
}
