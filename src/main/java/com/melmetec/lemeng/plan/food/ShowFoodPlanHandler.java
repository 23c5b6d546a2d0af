/*
 * Runs detail-list updates on the Handler's thread. Message 1 scrolls the detail list to the top
 * and tells its adapter to redraw; any other what value reaches only the base handler.
 */
package com.melmetec.lemeng.plan.food;

import android.os.Handler;
import android.os.Message;

final class ShowFoodPlanHandler extends Handler {
    private ShowFoodPlanListActivity activity;

    ShowFoodPlanHandler(ShowFoodPlanListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.detailListView.smoothScrollToPosition(0);
                activity.detailAdapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(message);
    }

}
