/*
 * Serializable forum floor: id, author id and author User, floor number and content as strings,
 * creation time, and an optional Replyto describing the floor it answers. setReplyto(Post) copies
 * the replied floor's fields into a new Replyto, while setReplyto(Replyto) stores the one it is
 * given directly.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;

public class Post implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String author_id;
	private String floor;
	private String content;
	private Replyto replyto;
	private String create_time;
	private User author;
	public User getAuthor() {
		return author;
	}
	public String getAuthor_id() {
		return author_id;
	}
	public String getContent() {
		return content;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getFloor() {
		return floor;
	}
	public String getId() {
		return id;
	}
	public Replyto getReplyto() {
		return replyto;
	}
	/** 回复某一楼层时，由被回复的楼层生成 replyto */
	public void setReplyto(Post post) {
		// A fresh Replyto is built on each call, so a later setContent or setFloor on the replied
		// post does not change this snapshot.
		Replyto replyto = new Replyto();
		replyto.setAuthor_id(post.getAuthor_id());
		// The floor string is parsed as a decimal int, so "12" gives 12; a null or non-numeric
		// floor throws NumberFormatException.
		replyto.setFloor(Integer.parseInt(post.getFloor()));
		replyto.setContent(post.getContent());
		replyto.setCreate_time(post.getCreate_time());
		// The replied post's author must be set, otherwise these two lines throw
		// NullPointerException.
		replyto.setNickname(post.getAuthor().getNickname());
		replyto.setAvatar(post.getAuthor().getAvatar());
		this.replyto = replyto;
	}
	public void setAuthor(User author) {
		this.author = author;
	}
	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setReplyto(Replyto replyto) {
		this.replyto = replyto;
	}
	@Override
	public String toString() {
		return "Post [id=" + id + ", author_id=" + author_id + ", floor="
				+ floor + ", content=" + content + ", replyto=" + replyto
				+ ", create_time=" + create_time + ", author=" + author + "]";
	}
	
}
