package com.melmetec.lemeng.plan;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

/**
 * Reports success, broadcasts it and resets the label on the add button. The response body is never
 * read.
 */
final class PlanDetailSuccessCallback implements ResponseListener {

    private PlanDetailActivity activity;

    PlanDetailSuccessCallback(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jobj) {
        com.lidroid.xutils.db.sqlite.AppUtils.toast(activity, "添加成功");
        activity.sendSuccessBroadcast();
        activity.add.setText("做计划");
    }

    @Override
    public final boolean handleCode(int errorCode) {
        return false;
    }

}
