/*
 * Holds one user project as strings (id, project id, custom, supervise price, current number,
 * creation time) together with its missions. Each mission is a ProjectListV2m that pairs a mission
 * id with a completion time. Only accessors are present, and the missions list is stored and
 * returned without copying.
 */
package com.melmetec.lemeng.model;

import java.util.List;

/**
 * 关于用户项目的数据模型
 */
public class ProjectListV2 {

	/**
	 * current_no and supervise_price are strings, so callers must parse them if they need numbers.
	 */
	private String id, project_id, custom, supervise_price, current_no,
			create_time;
	private List<ProjectListV2m> missions;

	public String getCreate_time() {
		return create_time;
	}

	public String getCurrent_no() {
		return current_no;
	}

	public String getCustom() {
		return custom;
	}

	public String getId() {
		return id;
	}

	public List<ProjectListV2m> getMissions() {
		return missions;
	}

	public String getProject_id() {
		return project_id;
	}

	public String getSupervise_price() {
		return supervise_price;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCurrent_no(String current_no) {
		this.current_no = current_no;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMissions(List<ProjectListV2m> missions) {
		this.missions = missions;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public void setSupervise_price(String supervise_price) {
		this.supervise_price = supervise_price;
	}

	/**
	 * Declared static, so instances can be created without an enclosing ProjectListV2.
	 */
	public static class ProjectListV2m {

		private String mission_id, complete_time;

		public String getComplete_time() {
			return complete_time;
		}

		public String getMission_id() {
			return mission_id;
		}

		public void setComplete_time(String complete_time) {
			this.complete_time = complete_time;
		}

		public void setMission_id(String mission_id) {
			this.mission_id = mission_id;
		}

	}
}
