/*
 * Routes taps on the detail screen's supervisor grid. The cell at pendingCount - 1 opens
 * PlanOtherPersonActivity for the current project. Any other cell opens ProfileActivity for the
 * user at that position in talents.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.mine.ui.ProfileActivity;

final class PlanDetailUserClickListener implements AdapterView.OnItemClickListener {

    private PlanDetailActivity activity;

    PlanDetailUserClickListener(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // PlanDetailUsersCallback sets pendingCount to talents.size() + 1, capped at 5. Example:
        // with 2 talents, position 2 is the extra cell and positions 0 and 1 are users.
        if (position == activity.pendingCount - 1) {
            // 进入计划好友界面
            Intent intent = new Intent();
            intent.setClass(activity, PlanOtherPersonActivity.class);
            intent.putExtra("project_id", activity.project.getId());
            activity.startActivity(intent);

        } else {
            // 进入用户界面
            Intent intent = new Intent();
            String uid = activity.talents.get(position).getId();
            intent.putExtra("useId", uid);
            intent.setClass(activity, ProfileActivity.class);
            activity.startActivity(intent);
        }

    }

}
