/*
 * Holds one entry of a fans list as nine string fields with plain getters and setters. Counts such
 * as follow_count and fans_count, and the is_follow flag, are kept as text, so callers must parse
 * them before doing arithmetic or tests.
 */
package com.melmetec.lemeng.model;

/**
 * 粉丝列表实体类
 */
public class Fans {
	String id;

	String nickname;

	String avatar;

	String gender;

	String follow_count;

	String fans_count;

	String timeline;

	String timestamp;

	/**
	 * Follow has the same fields, except that it has is_fans where this class has is_follow.
	 */
	String is_follow;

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

	public String getIs_follow() {
		return is_follow;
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

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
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
