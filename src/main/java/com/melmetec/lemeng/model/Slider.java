/*
 * Pairs a thread id with a photo. The one-argument constructor leaves thread_id null, and the
 * no-argument constructor leaves both fields null.
 */
package com.melmetec.lemeng.model;

public class Slider {
	private String thread_id;
	private String photo;

	public Slider() {
	}

	public Slider(String photo) {
		this.photo = photo;
	}

	public Slider(String thread_id, String photo) {
		this.thread_id = thread_id;
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}
}
