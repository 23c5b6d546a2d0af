/*
 * Holds like information as a User list, an is_like int and a count. user starts as an empty
 * ArrayList, so getUser returns non-null unless setUser was given null. count is stored apart from
 * the list and is never derived from its size.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢 信息
 */
public class Likes implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<User> user=new ArrayList<User>();

	private int is_like;

	private int count;

	public int getCount() {
		return count;
	}

	public int getIs_like() {
		return is_like;
	}

	public List<User> getUser() {
		return user;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIs_like(int is_like) {
		this.is_like = is_like;
	}

	public void setUser(List<User> user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "Likes [user=" + user + ", is_like=" + is_like + ", count="
				+ count + "]";
	}
}
