/*
 * Handles the user's project list response. It stores the list in AppContext.project, replaces the
 * local database copy and resets the plan alarms. When PlanAddActivity.findUserProject finds a
 * matching entry, the add screen is replaced by ShowPlanDetailActivity.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;

import com.google.gson.Gson;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.util.List;

import org.json.JSONObject;

final class PlanAddProjectsCallback implements ResponseListener {

    private PlanAddActivity activity;

    PlanAddProjectsCallback(PlanAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jobj) {
        Gson gson = new Gson();
        ProjectsBean bean = gson.fromJson(jobj.toString(), ProjectsBean.class);
        // 更新计划列表
        List<UserProject> plist = bean.getUser_project_list();
        AppContext.project.setUser_project_list(plist);
        UserProject userprogress = PlanAddActivity.findUserProject(activity, plist);
        for (int i = 0; i < plist.size(); i++) {
            System.out.println("aaa  getUserProject custom " + plist.get(i).getCustom());
        }
        // 通过replaceLocalProjects方法直接更新db对象
        MessageDatabase.getInstance().replaceLocalProjects(plist);
        com.lidroid.xutils.db.sqlite.AppUtils.setPlanAlarms(activity);

        // When no matching user project is found, the activity stays open and the screen does not
        // change.
        if (userprogress != null) {
            Intent intent = new Intent();
            // The intent carries no extras, so the chosen project is handed over only through the
            // shared AppContext.userProject field. That field must therefore be set before
            // startActivity.
            AppContext.userProject = userprogress;
            intent.setClass(activity, ShowPlanDetailActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public final boolean handleCode(int errorCode) {
        return false;
    }

}
