/*
 * Serializable pair of platform id and type; both can be set, but there are no getters here.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;

/**
 * 用户绑定的第三方平台（platform_id / platform_type）
 */
public class PlatForms implements Serializable {

	String id, type;

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}
}
