/*
 * Holds one entry of a follow list as nine string fields with plain getters and setters. The
 * counts and the is_fans flag are kept as text, so callers must parse them before doing arithmetic
 * or tests.
 */
package com.melmetec.lemeng.model;

/**
 * 关注列表实体类
 */
public class Follow {
	String id;

	String nickname;

	String avatar;

	String gender;

	String follow_count;

	String fans_count;

	String timeline;

	String timestamp;

	/**
	 * Fans has the same fields, except that it has is_follow where this class has is_fans.
	 */
	String is_fans;

	public String getAvatar() {
		return avatar;
	}

	public String getFans_count() {
		return fans_count;
	}

	public String getFollow_count() {
		return follow_count;
	}

	public String getGender() {
		return gender;
	}

	public String getId() {
		return id;
	}

	public String getIs_fans() {
		return is_fans;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTimeline() {
		return timeline;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_fans(String is_fans) {
		this.is_fans = is_fans;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setTimeline(String timeline) {
		this.timeline = timeline;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
