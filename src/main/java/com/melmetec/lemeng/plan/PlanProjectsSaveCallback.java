/*
 * Saves the raw project list response to the SD card and replaces the user project list in
 * AppContext.project. Unlike the other project list callbacks, it leaves the local database, the
 * alarms and the current screen untouched, and it holds no activity.
 */
package com.melmetec.lemeng.plan;

import com.google.gson.Gson;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

final class PlanProjectsSaveCallback implements ResponseListener {

    @Override
    public final void onResponse(JSONObject jobj) {
        CommonUtils.saveTextToSdcard(jobj.toString());
        Gson gson = new Gson();
        ProjectsBean bean = gson.fromJson(jobj.toString(), ProjectsBean.class);
        // 更新计划列表
        List<UserProject> plist = bean.getUser_project_list();
        AppContext.project.setUser_project_list(plist);

    }

    @Override
    public final boolean handleCode(int errorCode) {
        return false;
    }

}
