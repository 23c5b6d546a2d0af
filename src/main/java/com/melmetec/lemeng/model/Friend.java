/*
 * Friend record with getters and setters for each field. getKey and setKey read and write the
 * namekey field, so the field keeps the name namekey while callers use "key".
 */
package com.melmetec.lemeng.model;

/**
 * 好友；namekey 为昵称的索引字母，用于排序和字母导航
 */
public class Friend {

	String id, avatar, nickname, namekey;

	public String getAvatar() {
		return avatar;
	}

	public String getId() {
		return id;
	}

	public String getKey() {
		return namekey;
	}

	public String getNickname() {
		return nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.namekey = key;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
