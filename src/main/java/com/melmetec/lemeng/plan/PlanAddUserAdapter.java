/*
 * Binds a list of User objects to grid cells showing avatar, gender icon and nickname. The one
 * cell whose position equals selectedPosition gets a visible frame and the checked text color.
 * Cells are recycled through PlanUserViewHolder, and the avatar falls back to avatar_default when
 * DataUtils.avatarUrl returns "".
 */
package com.melmetec.lemeng.plan;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.User;

import java.util.List;

final class PlanAddUserAdapter extends BaseAdapter {

    private PlanAddActivity activity;

    private List<User> users;

    private LayoutInflater inflater;

    private Context context;

    /**
     * -1 matches no position, so no cell is highlighted until setSelectedPosition is given a valid
     * index.
     */
    private int selectedPosition = -1;

    public PlanAddUserAdapter(PlanAddActivity activity, List list, Context context) {
        this.activity = activity;
        users = list;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public static void reset() {

    }

    /**
     * This only stores the index. The highlight changes only when getView runs again, for example
     * after notifyDataSetChanged.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public final int getCount() {
        return users.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PlanUserViewHolder holder;

        if (null == convertView) {
            holder = new PlanUserViewHolder();

            convertView = inflater.inflate(R.layout.popuwindow_plan_grid_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.pop_plan_user_img);
            holder.genderView = (ImageView) convertView.findViewById(R.id.pop_plan_gender_img);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.pop_plan_nickname);
            // 选中后显示的边框
            holder.avatarFrame = (FrameLayout) convertView.findViewById(R.id.pop_plan_user_img_img);
            convertView.setTag(holder);

        } else {
            holder = (PlanUserViewHolder) convertView.getTag();

        }
        // The frame is hidden first on every bind, so a recycled cell that was highlighted loses
        // its border. Only the selected position turns the frame back on.
        holder.avatarFrame.setVisibility(View.INVISIBLE);
        // Example: with selectedPosition 2, cell 2 gets the frame and the plan_item_checked color,
        // while cells 0, 1 and 3 get color_gray.
        if (selectedPosition == position) {
            holder.avatarFrame.setVisibility(View.VISIBLE);
            holder.nicknameView.setText(users.get(position).getNickname());
            Resources resources = activity.getResources();
            holder.nicknameView.setTextColor(resources.getColor(R.color.plan_item_checked));
        } else {
            holder.nicknameView.setTextColor(activity.getResources().getColor(R.color.color_gray));
            holder.nicknameView.setText(users.get(position).getNickname());
            // The gender icon is set visible only in the unselected branch; the selected branch
            // leaves its visibility as it was.
            holder.genderView.setVisibility(View.VISIBLE);
        }

        User userDetail = users.get(position);
        String imageUrl = com.lidroid.xutils.util.DataUtils.avatarUrl(userDetail.getAvatar());
        if (imageUrl.equals("")) {

            holder.avatarView.setImageResource(R.drawable.avatar_default);
        } else {
            ThumbnailLoader.displayImage(imageUrl, holder.avatarView);
        }

        // Gender "1" gives the male icon; any other value, null included, gives the female icon.
        if ("1".equals(userDetail.getGender())) {
            holder.genderView.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_male));
        } else {
            holder.genderView.setImageDrawable(activity.getResources().getDrawable(R.drawable.gender_female));
        }

        return convertView;
    }

}
