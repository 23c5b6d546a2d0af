/*
 * Holds the local project library: categories, projects and a category version. getViersions
 * builds the version string of all projects, and updateProjectMembers applies member counts from a
 * comma-separated list. Every lookup by id goes through getProjectById's linear scan. The name,
 * icon and member getters wrap that scan with defaults for unknown ids.
 */
package com.melmetec.lemeng.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的项目库（assets/local_project.txt），启动时与服务器同步
 */
public class LocalProject {

	/** 分类版本号 */
	public String category_version;

	public List<Category> categories = new ArrayList<Category>();

	public List<Project> projects = new ArrayList<Project>();

	/** 本地各项目的版本，格式 "id:version,id:version" */
	public String getViersions() {
		// Projects are joined in list order. For example, project 12 at version 3 and project 15
		// at version 1 give "12:3,15:1"; an empty list gives "".
		StringBuilder builder = new StringBuilder();
		for (Project project : projects) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(project.getId()).append(":").append(project.getVersion());
		}
		return builder.toString();
	}

	/** 更新各项目的参加人数，格式 "id:members,id:members" */
	public void updateProjectMembers(String projectMembers) {
		if (projectMembers == null || "".equals(projectMembers)) {
			return;
		}
		// For example, "12:40,15:7" sets the members of project 12 to "40" and of project 15 to
		// "7". Ids with no matching project are skipped.
		String[] items = projectMembers.split(",");
		for (int i = 0; i < items.length; i++) {
			String[] item = items[i].split(":");
			Project project = getProjectById(item[0]);
			if (project != null) {
				project.setMembers(item[1]);
			}
		}
	}

	/** 适合该性别的项目（项目性别为空时不限性别） */
	public List<Project> getProjectList(String gender) {
		List<Project> list = new ArrayList<Project>();
		for (Project project : projects) {
			String projectGender = project.getGender();
			// A null or empty project gender matches every requested gender. For example, gender
			// "0" returns the projects marked "0" plus all unmarked ones.
			if (projectGender == null || "".equals(projectGender)
					|| projectGender.equals(gender)) {
				list.add(project);
			}
		}
		return list;
	}

	/** 找不到时返回 null */
	public Project getProjectById(String id) {
		for (Project project : projects) {
			// Returns the first project with this id.
			if (project.getId().equals(id)) {
				return project;
			}
		}
		return null;
	}

	public String getProjectNameById(String id) {
		Project project = getProjectById(id);
		return project == null ? "" : project.getName();
	}

	public String getProjectIconUrlById(String id) {
		Project project = getProjectById(id);
		return project == null ? "" : project.getIcon();
	}

	public String getProjectMembersById(String id) {
		Project project = getProjectById(id);
		// An unknown id gives "0" members, while the name and icon getters above give "".
		return project == null ? "0" : project.getMembers();
	}
}
