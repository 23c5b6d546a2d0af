/*
 * Takes the reloaded project list after a plan is given up. It parses the reply with Gson into
 * ProjectsBean, stores its user project list on AppContext.project, saves the isNeedReloadData
 * flag and finishes the food plan screen.
 */
package com.melmetec.lemeng.plan.food;

import com.google.gson.Gson;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class ShowFoodPlanRefreshCallback implements ResponseListener {
    private ShowFoodPlanListActivity activity;

    ShowFoodPlanRefreshCallback(ShowFoodPlanListActivity actv) {
        activity = actv;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ProjectsBean whole = new Gson().fromJson(response.toString(), ProjectsBean.class);
        AppContext.project.setUser_project_list(whole.getUser_project_list());
        // isNeedReloadData is saved as true through DataUtils before the activity is finished.
        com.lidroid.xutils.util.DataUtils.putBoolean(activity, "isNeedReloadData", true);
        activity.finish();
    }

    @Override
    public final boolean handleCode(int status) {
        return false;
    }
}
