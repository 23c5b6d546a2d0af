/*
 * Provides the single header row of the food plan screen. The row shows the supervisor's avatar
 * and nickname, or a default avatar and fixed name, plus the project name and the custom text. A
 * tap on the edit area stores that row's custom-text TextView on the activity and opens a bottom
 * popup. ShowFoodPlanCustomCallback later writes the accepted text into that stored TextView.
 */
package com.melmetec.lemeng.plan.food;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.widget.PopupBottom;

import java.text.NumberFormat;

final class ShowFoodPlanInfoAdapter extends BaseAdapter implements View.OnClickListener {
    private ShowFoodPlanListActivity activity;

    ShowFoodPlanInfoAdapter(ShowFoodPlanListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShowFoodPlanViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_list_app, null);
            // The holder constructor sets itself as the view's tag, so the getTag call below works
            // for both new and recycled views.
            new ShowFoodPlanViewHolder(convertView);
        }
        viewHolder = (ShowFoodPlanViewHolder) convertView.getTag();
        if (activity.superviser != null) {
            String avatar = activity.superviser.getAvatar();
            // An empty avatar string falls back to the default avatar and fixed name, the same as
            // a null superviser; only a non-empty avatar gets the click listener.
            if (avatar.length() > 0) {
                if (!avatar.contains("http://") && !avatar.contains("https://"))
                    avatar = ApiUrls.avatarBaseUrl + avatar;
                viewHolder.icon.setOnClickListener(new AvatarClickListener(activity));
                ThumbnailLoader.displayImage(avatar, viewHolder.icon);
                viewHolder.superviserName.setText(activity.superviser.getNickname());
            } else {
                viewHolder.icon.setImageResource(R.drawable.avatar_default);
                viewHolder.superviserName.setText("青禾小秘书");
            }

        } else {
            viewHolder.icon.setImageResource(R.drawable.avatar_default);
            viewHolder.superviserName.setText("青禾小秘书");
        }

        viewHolder.nameText.setText(activity.project.getName());
        viewHolder.planTime.setText(activity.userProject.getCustom());
        // The edit layout carries the planTime view as its tag; onClick reads it back to know
        // which TextView to update.
        viewHolder.editLayout.setTag(viewHolder.planTime);
        viewHolder.editLayout.setOnClickListener(this);
        NumberFormat numFormat = NumberFormat.getInstance();
        numFormat.setMaximumFractionDigits(0);
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        activity.customText = (TextView) v.getTag();
        // The popup gets the activity, whose onClick dismisses it on tv_confirm or tv_cancle and,
        // for tag 5, sends the popup's time string.
        activity.popup = new PopupBottom(activity,
                4, null);
        activity.popup.showSportPopup(v, activity);
    }
}
