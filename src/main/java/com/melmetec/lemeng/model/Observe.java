/*
 * Plain holder for an observed user's id, nickname, avatar, supervise flag and gender, all
 * strings, with getters and setters and no checks.
 */
package com.melmetec.lemeng.model;

/**
 * 我观察的数据模型
 */
public class Observe {

	/**
	 * The fields are package-private, so code in this package can read or write them without the
	 * accessors.
	 */
	String id, nickname, avatar, is_supervise,gender;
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
