package com.melmetec.lemeng.model;

public class ProjectListV2$ProjectListV2m {

	private String mission_id, complete_time;

	/** 所属的用户项目 */
	final ProjectListV2 this$0;

	/**
	 * Each mission entry keeps the ProjectListV2 it was built with, and that reference is final.
	 */
	public ProjectListV2$ProjectListV2m(ProjectListV2 v) {
		this$0 = v;
	}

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
