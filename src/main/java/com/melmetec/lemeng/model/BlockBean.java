/*
 * Holds one entry of a block list as five plain string fields. Each field is read and written only
 * through its own getter and setter, with no checks or conversion. The fields keep the snake_case
 * names used for the incoming data.
 */
package com.melmetec.lemeng.model;

/**
 * 目前屏蔽的用户数据
 */
public class BlockBean {
	String id;

	String user_id;

	String block_id;

	String nickname;

	String avatar;

	public String getAvatar() {
		return avatar;
	}

	public String getBlock_id() {
		return block_id;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBlock_id(String block_id) {
		this.block_id = block_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
