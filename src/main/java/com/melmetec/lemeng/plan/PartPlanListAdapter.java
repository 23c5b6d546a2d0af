/*
 * Binds a list of Project objects to rows. Each row shows an icon loaded from ApiUrls.planBaseUrl
 * plus the project's icon path, the project name, and a divider line that is hidden on the last
 * row. Rows are recycled through a PartPlanViewHolder kept as the view's tag.
 */
package com.melmetec.lemeng.plan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Project;

import java.util.List;

final class PartPlanListAdapter extends BaseAdapter {

    private PartPlanListActivity activity;

    private List<Project> projects;

    /**
     * The list is kept by reference, so getCount and getView always read the caller's current
     * contents.
     */
    public PartPlanListAdapter(PartPlanListActivity activity, List list) {
        this.activity = activity;
        projects = list;
    }

    @Override
    public final int getCount() {
        return projects.size();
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
        PartPlanViewHolder holder;

        if (null == convertView) {
            holder = new PartPlanViewHolder();

            convertView = activity.getLayoutInflater().inflate(R.layout.item_lv_plan_all, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_plan_icon);
            holder.dividerView = convertView.findViewById(R.id.v_line);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_plan_name);
            convertView.setTag(holder);
        } else {
            holder = (PartPlanViewHolder) convertView.getTag();
            // A recycled row may come from the last position, where the divider was hidden, so the
            // divider is made visible again before the row is bound.
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        String iconURL = ApiUrls.planBaseUrl + projects.get(position).getIcon();
        ThumbnailLoader.displayImage(iconURL, holder.iconView);
        holder.nameView.setText(projects.get(position).getName());

        // Example: with 3 projects, only position 2 hides its divider. Every other row keeps it
        // visible because of the reset in the recycled-row branch.
        if (position == projects.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
