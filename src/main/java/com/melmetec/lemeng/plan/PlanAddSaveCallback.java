/*
 * Reads user_project_id from the save response and continues the add flow on PlanAddActivity. In
 * both branches it then marks the isplanupdate preference as true.
 */
package com.melmetec.lemeng.plan;

import android.util.Log;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the save response. When isSysRemind is false, a supervisor invite follows using
 * the returned user_project_id; otherwise success is reported at once.
 */
final class PlanAddSaveCallback implements ResponseListener {

    private PlanAddActivity activity;

    PlanAddSaveCallback(PlanAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jobj) {
        try {
            // If user_project_id is missing, getString throws JSONException. Neither branch runs,
            // isplanupdate stays unset, and only the stack trace is printed.
            String userProjectId = jobj.getString("user_project_id");
            if (!activity.isSysRemind) {
                activity.inviteSupervisor(userProjectId);
            } else {
                com.lidroid.xutils.db.sqlite.AppUtils.toast(activity, "添加成功");
                activity.sendSuccessBroadcast();
            }
            com.lidroid.xutils.util.DataUtils.putBoolean(activity, "isplanupdate", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean handleCode(int errorCode) {
        // Errors are only logged under the Plan tag; for example, code 404 logs "onError404". This
        // method shows nothing to the user.
        Log.e("Plan", "onError" + errorCode);
        return false;
    }

}
