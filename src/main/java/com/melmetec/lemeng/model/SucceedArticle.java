/*
 * Success-story article with id, title, thumbnail and content, read through getters only.
 */
package com.melmetec.lemeng.model;

/**
 * 成功案例文章
 */
public class SucceedArticle {

	String id, title, thumb, content;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}
}
