/*
 * Serializable snapshot of a replied-to floor: author id, floor number, content, creation time,
 * and the author's nickname and avatar. Post.setReplyto(Post) fills one from a Post, parsing that
 * post's string floor into the int kept here.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;

/**
 * 楼层内层数据模型
 */
public class Replyto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String author_id;
	/**
	 * This is an int, unlike Post.floor, which is a string.
	 */
	private int floor;
	private String content;
	private String create_time;
	private String nickname;
	private String avatar;

	public String getAuthor_id() {
		return author_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getFloor() {
		return floor;
	}

	public String getNickname() {
		return nickname;
	}

	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public String toString() {
		// Used when a Post prints itself, since Post.toString includes its replyto.
		return "Replyto [author_id=" + author_id + ", floor=" + floor
				+ ", content=" + content + ", create_time=" + create_time
				+ ", nickname=" + nickname + ", avatar=" + avatar + "]";
	}

}
