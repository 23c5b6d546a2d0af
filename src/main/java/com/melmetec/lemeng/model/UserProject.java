/*
 * Serializable record that links a user to a project. It holds ids, progress, price and flag
 * values as Strings, plus the nested Project and Superviser objects, and its accessors only read
 * and write fields.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;

public class UserProject implements Serializable {

	String id;
	String current_no;
	String create_time;
	String give_up;
	String user_id;
	String project_id;
	String supervise_price;
	String complete;
	/**
	 * A new instance reports "19:00" from getCustom until setCustom replaces it; setCustom(null)
	 * clears the value rather than restoring the default.
	 */
	String custom = "19:00";
	/**
	 * Project and Superviser must be Serializable too, or writing a UserProject that holds them
	 * fails.
	 */
	Project project;
	Superviser superviser;

	public String getComplete() {
		return complete;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getCurrent_no() {
		return current_no;
	}

	public String getCustom() {
		return custom;
	}

	public String getGive_up() {
		return give_up;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns null unless setProject was called; project_id is stored separately and is not
	 * checked against this object.
	 */
	public Project getProject() {
		return project;
	}

	public String getProject_id() {
		return project_id;
	}

	public String getSupervise_price() {
		return supervise_price;
	}

	public Superviser getSuperviser() {
		return superviser;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setComplete(String complete) {
		this.complete = complete;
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

	public void setGive_up(String give_up) {
		this.give_up = give_up;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public void setSupervise_price(String supervise_price) {
		this.supervise_price = supervise_price;
	}

	public void setSuperviser(Superviser superviser) {
		this.superviser = superviser;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
