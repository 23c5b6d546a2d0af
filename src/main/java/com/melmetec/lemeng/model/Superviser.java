/*
 * Serializable holder for a superviser's id, nickname, avatar, gender and supervise flag, all
 * strings, with plain accessors. Its fields match Observe, which is not Serializable.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;

/**
 * 监督者数据模型
 */
public class Superviser implements Serializable {

	/**
	 * The fields are package-private, so same-package code can bypass the setters.
	 */
	String id, nickname, avatar, gender, is_supervise;

	public String getAvatar() {
		return avatar;
	}

	public String getGender() {
		return gender;
	}

	public String getId() {
		return id;
	}

	public String getIs_supervise() {
		return is_supervise;
	}

	public String getNickname() {
		return nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_supervise(String is_supervise) {
		this.is_supervise = is_supervise;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
