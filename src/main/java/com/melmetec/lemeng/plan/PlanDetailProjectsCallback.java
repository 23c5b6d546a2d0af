package com.melmetec.lemeng.plan;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.util.CommonUtils;

import org.json.JSONObject;

/**
 * Writes the raw response to the SD card, then passes the user's project list to selectUserProject.
 */
final class PlanDetailProjectsCallback implements ResponseListener {

    private PlanDetailActivity activity;

    PlanDetailProjectsCallback(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jobj) {
        Gson gson = new Gson();
        CommonUtils.saveTextToSdcard(jobj.toString());
        ProjectsBean bean = gson.fromJson(jobj.toString(), ProjectsBean.class);
        // selectUserProject is skipped when Gson returns no bean.
        if (null != bean) {
            PlanDetailActivity.selectUserProject(activity, bean.getUser_project_list());
        }

    }

    @Override
    public final boolean handleCode(int errorCode) {
        return false;
    }

}
