/*
 * Fills the fragment's userProjects from the user_project_list array and stores page and count,
 * which onLoadMore uses to work out the next page. The list is cleared unless refreshing marks a
 * load-more. On success, stopRefreshing and notifyDataSetChanged both run; on JSONException, only
 * stopRefreshing runs.
 */
package com.melmetec.lemeng.mine.ui;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserProjectListCallback implements ResponseListener {

    private PlanListFragment fragment;

    UserProjectListCallback(PlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        try {
            // page and count are read before the array, so a response without user_project_list
            // still updates them before the exception is thrown.
            this.fragment.page = output
                    .getString("page");
            this.fragment.count = output
                    .getString("count");
            JSONArray projectJson = output
                    .getJSONArray("user_project_list");
            Gson gson = new Gson();
            if (!this.fragment.refreshing) {
                this.fragment.userProjects.clear();
            }
            for (int i = 0; i < projectJson.length(); i++) {
                UserProject aProject = gson.fromJson(projectJson
                        .getString(i).toString(), UserProject.class);
                this.fragment.userProjects.add(aProject);
            }
            this.fragment.stopRefreshing();
            this.fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.stopRefreshing();
        }
    }
}
