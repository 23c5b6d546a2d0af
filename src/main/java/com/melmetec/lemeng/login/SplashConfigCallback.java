/*
 * Applies the project sync response to AppContext.localProject, then routes the splash screen. A
 * non-empty category_version replaces the local one. A non-empty categories array replaces the
 * local list, projects are appended, entries in projects_deleted are removed by id, and
 * project_members goes to updateProjectMembers. Each section has its own try, so a missing key
 * skips only that section. Routing then reads the lemeng preferences.
 */
package com.melmetec.lemeng.login;

import android.content.Context;

import com.google.gson.Gson;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.Category;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SplashConfigCallback implements ResponseListener {
	private SplashActivity activity;
	
	SplashConfigCallback(SplashActivity splashActivity) {
		activity = splashActivity;
	}
	
	@Override
	public final boolean handleCode(int code) {
		return false;
	}
	
	@Override
	public final void onResponse(JSONObject response) {
		try {
			// has is checked first, so a missing key yields null instead of throwing.
			String categoryOnlineVersion = response.has("category_version")
					? response.getString("category_version") : null;
			if (categoryOnlineVersion != null
					&& !"".equals(categoryOnlineVersion)) {
				AppContext.localProject.category_version = categoryOnlineVersion;
			}
			Gson gson = new Gson();
			try {
				// getJSONArray throws on a missing key, and the empty catch turns that into
				// skipping categories.
				JSONArray serverCategories = response
						.getJSONArray("categories");
				if (serverCategories != null) {
					// An empty array leaves the local categories as they were instead of clearing
					// them.
					if (serverCategories.length() > 0) {
						AppContext.localProject.categories
								.clear();
						for (int i = 0; i < serverCategories
								.length(); i++) {
							Category cate = gson.fromJson(
									serverCategories.get(i).toString(),
									Category.class);
							AppContext.localProject.categories
									.add(cate);
						}
					}
				}
			} catch (JSONException e) {
			}
			try {
				JSONArray serverProjectAdd = response
						.getJSONArray("projects");
				if (serverProjectAdd != null) {
					if (serverProjectAdd.length() > 0) {
						for (int i = 0; i < serverProjectAdd
								.length(); i++) {
							Project p = gson.fromJson(
									serverProjectAdd.get(i)
											.toString(),
									Project.class);
							// Projects are appended without checking ids, so a project already
							// held locally is added a second time.
							AppContext.localProject.projects
									.add(p);
						}
					}
				}
			} catch (JSONException e) {
			}
			try {
				JSONArray serverProjectRfm = response
						.getJSONArray("projects_deleted");
				if (serverProjectRfm != null) {
					if (serverProjectRfm.length() > 0) {
						for (int i = 0; i < serverProjectRfm
								.length(); i++) {
							Project serverP = gson.fromJson(
									serverProjectRfm.get(i)
											.toString(),
									Project.class);
							// Linear search by id; break follows the remove, so at most one local
							// match is removed per deleted entry.
							for (int j = 0; j < AppContext.localProject.projects
									.size(); j++) {
								Project localP = AppContext.localProject.projects
										.get(j);
								if (serverP.getId().equals(
										localP.getId())) {
									AppContext.localProject.projects
											.remove(localP);
									break;
								}
							}
						}
					}
				}
			} catch (JSONException e) {
			}
			// This section catches Exception, not only JSONException, so any failure inside
			// updateProjectMembers is printed and skipped.
			try {
				String projectUsers = response
						.getString("project_members");
				AppContext.localProject
						.updateProjectMembers(projectUsers);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Preferences file lemeng, in mode 0, holds has_lanuch, is_guang and session.
		boolean hasLaunch = activity == null ? false
				: activity.getSharedPreferences("lemeng", 0).getBoolean(
						"has_lanuch", false);
		boolean isGuang = activity.getSharedPreferences("lemeng", 0)
				.getBoolean("is_guang", false);
		Context context = this.activity;
		// A missing session reads as an empty string, which counts as no saved session.
		String sessionId = context == null ? null : context
				.getSharedPreferences("lemeng", 0).getString("session", "");
		// Example: has_lanuch true, is_guang false and session "" opens login; with is_guang true
		// it goes to autoLogin even with an empty session, since guests use a device id.
		if (!hasLaunch) {
			activity.openActivity(WhatNewActivity_.class, 3000);
		} else if (!isGuang && sessionId.equals("")) {
			activity.openActivity(LoginActivity_.class, 3000);
		} else {
			activity.autoLogin(isGuang, sessionId);
		}
	}

}
