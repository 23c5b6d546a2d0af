/*
 * Handles the project list response. It saves the raw JSON to the SD card, updates
 * AppContext.project and the local database, resets the plan alarms and sets isplanupdate to true.
 * When findUserProject matches an entry, that entry becomes AppContext.userProject, and
 * ShowPlanDetailActivity replaces this screen with isSupervise set and the invited user attached.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;

import com.google.gson.Gson;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.util.CommonUtils;
import com.melmetec.lemeng.widget.DialogUtil;

import java.util.List;

import org.json.JSONObject;

final class PlanDetailProjectsCallback2 implements ResponseListener {

    private PlanDetailActivity activity;

    PlanDetailProjectsCallback2(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jobj) {
        // The progress dialog is opened and dismissed within this one call, so it is closed before
        // any screen change.
        DialogUtil.showProgess(activity, "加载中");
        CommonUtils.saveTextToSdcard(jobj.toString());
        Gson gson = new Gson();
        ProjectsBean bean = gson.fromJson(jobj.toString(), ProjectsBean.class);
        // 更新计划列表
        List<UserProject> plist = bean.getUser_project_list();
        AppContext.project.setUser_project_list(plist);
        UserProject userprogress = PlanDetailActivity.findUserProject(activity, plist);
        com.lidroid.xutils.util.DataUtils.putBoolean(activity, "isplanupdate", true);
        // 通过replaceLocalProjects方法直接更新db对象
        MessageDatabase.getInstance().replaceLocalProjects(plist);
        com.lidroid.xutils.db.sqlite.AppUtils.setPlanAlarms(activity);
        DialogUtil.dismissProgess();
        // With no match, the dialog is already dismissed and the detail screen stays open.
        if (userprogress != null) {
            Intent intent = new Intent();
            AppContext.userProject = userprogress;
            intent.putExtra("isSupervise", true);
            intent.putExtra("mUser", activity.invitedUser);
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
