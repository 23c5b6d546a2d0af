/*
 * Takes user_project_id from the response and passes it to PlanDetailActivity.sendInvite, so the
 * invite goes out only once the server has returned that id.
 */
package com.melmetec.lemeng.plan;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class PlanDetailRefreshCallback implements ResponseListener {

    private PlanDetailActivity activity;

    PlanDetailRefreshCallback(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jobj) {
        try {
            // A missing user_project_id throws JSONException, so no invite is sent.
            String userProjectId = jobj.getString("user_project_id");
            activity.sendInvite(userProjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean handleCode(int errorCode) {
        return false;
    }

}
