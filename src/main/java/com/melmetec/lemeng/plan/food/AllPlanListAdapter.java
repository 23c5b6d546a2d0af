/*
 * Feeds AllPlanListActivity's menu list with one row per entry of its itemNames array, pairing
 * each name with the icon at the same index of itemIcons.
 */
package com.melmetec.lemeng.plan.food;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;

final class AllPlanListAdapter extends BaseAdapter {
    private AllPlanListActivity activity;
    AllPlanListAdapter(AllPlanListActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The row count comes from itemNames alone, so itemIcons needs at least as many entries or
        // getView throws an index error.
        return activity.itemNames.length;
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
        // A new row is inflated on every call and convertView is not reused, so no earlier row's
        // state carries over.
        View v = View.inflate(activity, R.layout.item_lv_plan_all, null);

        ImageView iv_plan_icon = (ImageView) v.findViewById(R.id.iv_plan_icon);
        View v_line = v.findViewById(R.id.v_line);
        TextView tv_plan_name = (TextView) v.findViewById(R.id.tv_plan_name);

        // Every row has its divider view hidden.
        v_line.setVisibility(View.GONE);
        tv_plan_name.setText(activity.itemNames[position]);
        iv_plan_icon.setImageResource(activity.itemIcons[position]);
        return v;
    }
}
