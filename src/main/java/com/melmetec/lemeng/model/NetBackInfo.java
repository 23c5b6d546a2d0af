/*
 * Serializable holder for a thread-like record: id, title, visit and favorite counts, a Likes
 * object, media and timestamps kept as strings, and its list of Post entries. Beyond accessors it
 * has only toString, which prints every field and calls toString on likes and on the post list.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;
import java.util.List;

public class NetBackInfo implements Serializable{
	
	/**
	 * Fixed at 1L; changing it makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	/**
	 * posts is a String kept apart from the post list below, and nothing here keeps the two
	 * consistent.
	 */
	private String posts;
	private int visits;
	private Likes likes;
	private String type;
	private String media;
	private String create_time;
	private String last_post_time;
	private String last_Post_timeid;
	private String is_delete;	
	
	private int favorite;
	
	/**
	 * Each element is a Post, which is itself Serializable. The list given to setPost is stored
	 * and returned as is, so changes made through either reference are shared.
	 */
	private List<Post> post;

	public String getCreate_time() {
		return create_time;
	}

	public int getFavorite() {
		return favorite;
	}

	public String getId() {
		return id;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public String getLast_Post_timeid() {
		return last_Post_timeid;
	}

	public String getLast_post_time() {
		return last_post_time;
	}

	public Likes getLikes() {
		return likes;
	}

	public String getMedia() {
		return media;
	}

	public List<Post> getPost() {
		return post;
	}

	public String getPosts() {
		return posts;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public int getVisits() {
		return visits;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	public void setLast_Post_timeid(String last_Post_timeid) {
		this.last_Post_timeid = last_Post_timeid;
	}

	public void setLast_post_time(String last_post_time) {
		this.last_post_time = last_post_time;
	}

	public void setLikes(Likes likes) {
		this.likes = likes;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public void setPost(List<Post> post) {
		this.post = post;
	}

	public void setPosts(String posts) {
		this.posts = posts;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVisits(int visits) {
		this.visits = visits;
	}

	
	@Override
	public String toString() {
		// The post list prints through List.toString, so each Post's own toString, including its
		// replyto and author, appears inline.
		return "NetBackInfo [id=" + id + ", title=" + title + ", posts="
				+ posts + ", visits=" + visits + ", likes=" + likes + ", type="
				+ type + ", media=" + media + ", create_time=" + create_time
				+ ", last_post_time=" + last_post_time + ", last_Post_timeid="
				+ last_Post_timeid + ", is_delete=" + is_delete
				+ ", favorite=" + favorite + ", post=" + post + "]";
	}

}
