/*
 * Switches the food plan screen to the tapped day. It updates selectedIndex and selectedMissions,
 * redraws the day strip and posts message 1 to the activity's handler, which scrolls and refreshes
 * the detail list.
 */
package com.melmetec.lemeng.plan.food;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class ShowFoodPlanDateClickListener implements AdapterView.OnItemClickListener {
    private ShowFoodPlanListActivity activity;

    ShowFoodPlanDateClickListener(ShowFoodPlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the day that is already selected changes nothing, so no redraw or scroll
        // happens.
        if (activity.selectedIndex != position) {
            //将选中项索引改变为用户点击项索引，填充新数据
            activity.selectedIndex = position;
            activity.selectedMissions = activity.groupedMissions.get(activity.selectedIndex);
            activity.dateAdapter.setSelectedPosition(activity.selectedIndex);
            activity.dateAdapter.notifyDataSetChanged();
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }
}
