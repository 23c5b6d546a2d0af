/*
 * Holds one supervise entry: ids, price, complete and complain values, and creation time, all as
 * strings, plus the supervised UserProject and the user as an Observe. It only offers getters and
 * setters, and nested objects are stored and returned as given.
 */
package com.melmetec.lemeng.model;

/**
 * 监督列表数据模型
 */
public class SuperviseList {

	/**
	 * Every scalar value is a string, including supervise_price, so callers parse them if needed.
	 */
	String id, supervise_price, complete, complain, create_time,
			user_project_id, project_id, superviser_id;
	UserProject project;
	/**
	 * user reuses Observe, the same shape as the observed-user model.
	 */
	Observe user;

	public String getComplain() {
		return complain;
	}

	public String getComplete() {
		return complete;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getId() {
		return id;
	}

	public UserProject getProject() {
		return project;
	}

	public String getProject_id() {
		return project_id;
	}

	public String getSupervise_price() {
		return supervise_price;
	}

	public String getSuperviser_id() {
		return superviser_id;
	}

	public Observe getUser() {
		return user;
	}

	public String getUser_project_id() {
		return user_project_id;
	}

	public void setComplain(String complain) {
		this.complain = complain;
	}

	public void setComplete(String complete) {
		this.complete = complete;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProject(UserProject project) {
		this.project = project;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public void setSupervise_price(String supervise_price) {
		this.supervise_price = supervise_price;
	}

	public void setSuperviser_id(String superviser_id) {
		this.superviser_id = superviser_id;
	}

	public void setUser(Observe user) {
		this.user = user;
	}

	public void setUser_project_id(String user_project_id) {
		this.user_project_id = user_project_id;
	}

}
