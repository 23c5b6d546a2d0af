/*
 * Topic record with id, name, image and introduction, read through getters only.
 */
package com.melmetec.lemeng.model;

/**
 * 话题
 */
public class Topic {

	String id, name, img, introduction;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getName() {
		return name;
	}
}
