/*
 * Renders FoodPlanListActivity's filtered projects as rows. Each row shows the project name and an
 * icon that ThumbnailLoader loads from the plan base URL joined to the project's icon path.
 */
package com.melmetec.lemeng.plan.food;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;

final class FoodPlanListAdapter extends BaseAdapter {
    private FoodPlanListActivity activity;
    FoodPlanListAdapter(FoodPlanListActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // projects may be null when no list has been loaded; that counts as no rows.
        return activity.projects == null ? 0 : activity.projects.size();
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
        // Each call inflates a new row and does not reuse convertView; the divider is hidden, as
        // in AllPlanListAdapter.
        View v = View.inflate(activity, R.layout.item_lv_plan_all, null);
        ImageView planIcon = (ImageView) v.findViewById(R.id.iv_plan_icon);
        View vLine = v.findViewById(R.id.v_line);
        TextView planName = (TextView) v.findViewById(R.id.tv_plan_name);

        vLine.setVisibility(View.GONE);
        planName.setText(activity.projects.get(position).getName());
        // The icon path is appended to ApiUrls.planBaseUrl by plain concatenation, so a path
        // "a.png" becomes planBaseUrl + "a.png" with no separator added.
        ThumbnailLoader.displayImage(ApiUrls.planBaseUrl + activity.projects.get(position).getIcon(), planIcon);
        return v;
    }


}
