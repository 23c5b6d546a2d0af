/*
 * On success it shows a toast and tells PlanAddActivity to send its success broadcast. The
 * response body is never read.
 */
package com.melmetec.lemeng.plan;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class PlanAddSuccessCallback implements ResponseListener {

    private PlanAddActivity activity;

    PlanAddSuccessCallback(PlanAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jobj) {
        com.lidroid.xutils.db.sqlite.AppUtils.toast(activity, "添加成功");
        activity.sendSuccessBroadcast();
    }

    @Override
    public final boolean handleCode(int errorCode) {
        return false;
    }

}
