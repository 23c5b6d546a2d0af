/*
 * Caches the views of one header row of item_list_app and stores itself as that view's tag, so
 * ShowFoodPlanInfoAdapter can fetch it with getTag on reused rows.
 */
package com.melmetec.lemeng.plan.food;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;

final class ShowFoodPlanViewHolder {
    ImageView icon;
    TextView nameText;
    TextView superviserName;
    TextView planTime;
    LinearLayout editLayout;

    public ShowFoodPlanViewHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.iv_icon);
        view.findViewById(R.id.plan_edit_img);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        superviserName = (TextView) view.findViewById(R.id.superviser_name);
        planTime = (TextView) view.findViewById(R.id.plan_time);
        editLayout = (LinearLayout) view.findViewById(R.id.plan_edit_ll);
        // ShowFoodPlanInfoAdapter calls only the constructor and then reads the tag, so this line
        // must stay in the constructor.
        view.setTag(this);
    }
}
