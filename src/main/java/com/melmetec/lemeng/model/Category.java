/*
 * Read-only category record: id and name have getters but no setters.
 */
package com.melmetec.lemeng.model;

/**
 * 项目分类
 */
public class Category {

	String id, name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
