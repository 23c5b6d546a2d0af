/*
 * Records the tapped candidate from selectedUser as the activity's toUser. It also sets the
 * notarize_supervise preference to false before the profile screen starts.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.mine.ui.ProfileActivity;

/**
 * A tap toggles itemId: tapping the selected row again clears it to -1. Every tap also
 * opens that user's profile in supervise mode.
 */
final class PlanAddUserClickListener implements AdapterView.OnItemClickListener {

    private PlanAddActivity activity;

    PlanAddUserClickListener(PlanAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: if itemId is 3, a tap on 3 sets it to -1, and a later tap on 5 sets it to 5.
        if (activity.itemId == position) {
            activity.itemId = -1;
        } else {
            activity.itemId = position;
        }
        // toUser is looked up in selectedUser by the same position, so that list must match the
        // grid's cell order.
        activity.toUser = activity.selectedUser.get(position);
        final String uid = activity.toUser.getId();
        com.lidroid.xutils.util.DataUtils.putBoolean(activity, "notarize_supervise", false);
        Intent intent = new Intent();
        intent.putExtra("useId", uid);
        intent.putExtra("isSupervise", true);
        intent.setClass(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }

}
