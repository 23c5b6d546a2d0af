/*
 * Plain holder for one record entry (type, creation time, detail, credits and user credits), all
 * kept as strings with no parsing or checks.
 */
package com.melmetec.lemeng.model;

public class Record {
	/**
	 * The fields are package-private, so code in this package can reach them directly.
	 */
	String type,create_time,detail,credits,user_credits;

	public String getCreate_time() {
		return create_time;
	}

	public String getCredits() {
		return credits;
	}

	public String getDetail() {
		return detail;
	}

	public String getType() {
		return type;
	}

	public String getUser_credits() {
		return user_credits;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_credits(String user_credits) {
		this.user_credits = user_credits;
	}
}
