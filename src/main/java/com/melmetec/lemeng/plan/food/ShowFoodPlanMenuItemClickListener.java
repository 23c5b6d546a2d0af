/*
 * Acts on the two swipe-menu items of the food plan header: index 0 opens FeedBackActivity, and
 * index 1 asks the server to give up the current project, with ShowFoodPlanEndPlanCallback
 * handling the reply.
 */
package com.melmetec.lemeng.plan.food;

import android.content.Intent;

import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.ui.setting.FeedBackActivity;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.widget.SwipeMenu;
import com.melmetec.lemeng.widget.SwipeMenuListView;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowFoodPlanMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    private ShowFoodPlanListActivity activity;

    ShowFoodPlanMenuItemClickListener(ShowFoodPlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // index is the item's place in the menu, in the order ShowFoodPlanSwipeMenuCreator adds
        // the items; position is not read, and the header list has a single row.
        switch (index) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(this.activity, FeedBackActivity.class);
                this.activity.startActivity(intent);
                break;
            case 1:
                JSONObject params = new JSONObject();
                try {
                    params.put("session", null);
                    params.put("project_id", this.activity.project.getId());
                    // The request carries the project id and runs with a progress indicator; a
                    // JSONException while building the params means no request is sent.
                    HttpClient.postWithProgress(ApiUrls.giveUpProjectUrl, params,
                            new ShowFoodPlanEndPlanCallback(this.activity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
