/*
 * Handles the project-list response. It parses the whole JSON into AppContext.project, hands that
 * object's user project list to the fragment's dataHelper, and then asks the fragment to refresh.
 */
package com.melmetec.lemeng.lemeng;

import com.google.gson.Gson;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

/**
 * 获取项目列表的回调
 */
final class ProjectListCallback implements ResponseListener {

	private LemengFragment fragment;

	ProjectListCallback(LemengFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		AppContext.project = new Gson().fromJson(response.toString(),
				ProjectsBean.class);

		// 保存项目列表信息
		fragment.dataHelper.setProjects(AppContext.project.getUser_project_list());

		// This runs only after dataHelper holds the new list, so the refresh sees the fresh
		// projects.
		fragment.refreshData();
	}

	@Override
	public boolean handleCode(int code) {
		return false;
	}
}
