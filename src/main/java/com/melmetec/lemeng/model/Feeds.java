/*
 * Holds one feed entry: target type and id, a timestamp, the author both as an id string and as a
 * User object, and a FeedThread. The two author fields are set separately, and nothing keeps them
 * in step.
 */
package com.melmetec.lemeng.model;

/**
 * 动向 数据
 */
public class Feeds {

	int target_type;

	String target_id;

	User author;

	String timestamp;


	String author_id;

	FeedThread thread;


	public User getAuthor() {
		return author;
	}

	public String getAuthor_id() {
		return author_id;
	}

	public String getTarget_id() {
		return target_id;
	}

	public int getTarget_type() {
		return target_type;
	}

	public FeedThread getThread() {
		return thread;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setAuthor(User author) {
		this.author = author;
	}

	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}

	public void setTarget_type(int target_type) {
		this.target_type = target_type;
	}

	public void setThread(FeedThread thread) {
		this.thread = thread;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
