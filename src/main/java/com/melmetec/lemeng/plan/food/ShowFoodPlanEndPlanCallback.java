/*
 * Handles the server reply to giving up a plan. On status 0 it cancels the plan's alarm, deletes
 * the local project, shows a toast and requests the project list again;
 * ShowFoodPlanRefreshCallback receives that reply and closes the activity.
 */
package com.melmetec.lemeng.plan.food;

import android.content.Context;

import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ShowFoodPlanEndPlanCallback implements ResponseListener {
    private ShowFoodPlanListActivity activity;
    private int status;
    ShowFoodPlanEndPlanCallback(ShowFoodPlanListActivity actv) {
        activity = actv;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            status = response.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only status 0 ends the plan locally; any other status leaves the alarm and the local
        // project as they were.
        if (status == 0) {
            com.lidroid.xutils.db.sqlite.AppUtils.cancelPlanAlarm((Context) this.activity, this.activity.project.getId());
            MessageDatabase.getInstance().deleteLocalProject(this.activity.project.getId());
            JSONObject params = new JSONObject();
            try {
                params.put("session", null);
                // The toast call sits outside this try block, so it runs even when building the
                // params throws and no request is sent.
                HttpClient.postWithProgress(ApiUrls.projectListV2Url, params,
                        new ShowFoodPlanRefreshCallback(this.activity));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            com.lidroid.xutils.db.sqlite.AppUtils.toast("结束计划成功");
        }
    }

    @Override
    public final boolean handleCode(int status) {
        return false;
    }
}
