/*
 * Holds one thread shown in a feed. Its id, times, title, media and author id are strings; posts,
 * type, visits and the media size are ints. It also holds a Likes object and a list of Post
 * entries. All members are plain fields with getters and setters, and likes and post stay null
 * until set.
 */
package com.melmetec.lemeng.model;

import java.util.List;

/**
 * 动向 贴子日志
 */
public class FeedThread {

	String id;

	String create_time;

	String title;

	/**
	 * The posts count is stored apart from the post list, and setting one never updates the other.
	 */
	int posts;

	Likes likes;

	String last_post_time;

	String last_post_timeid;

	String is_delete;

	String media;

	String author_id;

	int type;

	/**
	 * Unlike the other fields, media_width and media_height are private, so only the accessors
	 * reach them. Both stay 0 until set.
	 */
	private int media_width;
	private int media_height;

	int visits;

	List<Post> post;

	public String getAuthor_id() {
		return author_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getId() {
		return id;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public String getLast_post_time() {
		return last_post_time;
	}

	public String getLast_post_timeid() {
		return last_post_timeid;
	}

	public Likes getLikes() {
		return likes;
	}

	public String getMedia() {
		return media;
	}

	public int getMedia_height() {
		return media_height;
	}

	public int getMedia_width() {
		return media_width;
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes to it show through
	 * this object.
	 */
	public List<Post> getPost() {
		return post;
	}

	public int getPosts() {
		return posts;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getVisits() {
		return visits;
	}

	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	public void setLast_post_time(String last_post_time) {
		this.last_post_time = last_post_time;
	}

	public void setLast_post_timeid(String last_post_timeid) {
		this.last_post_timeid = last_post_timeid;
	}

	public void setLikes(Likes likes) {
		this.likes = likes;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public void setMedia_height(int media_height) {
		this.media_height = media_height;
	}

	public void setMedia_width(int media_width) {
		this.media_width = media_width;
	}

	public void setPost(List<Post> post) {
		this.post = post;
	}

	public void setPosts(int posts) {
		this.posts = posts;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVisits(int visits) {
		this.visits = visits;
	}

}
