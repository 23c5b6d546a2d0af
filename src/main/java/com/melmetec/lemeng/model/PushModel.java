/*
 * Serializable holder for a push message's name, custom field and creation time, all strings, with
 * plain accessors.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;

/**
 * 推送的最外层数据模式
 */
public class PushModel implements Serializable {

	String name;

	String custom;

	String create_time;

	public String getCreate_time() {
		return create_time;
	}

	public String getCustom() {
		return custom;
	}

	public String getName() {
		return name;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public void setName(String name) {
		this.name = name;
	}

}
