/*
 * Holds one user's row in a credits ranking as twenty-one string fields, each with a plain getter
 * and setter. Nothing is parsed, so numeric and date values such as credits, calorie or sign_date
 * stay exactly as the text they were set to.
 */
package com.melmetec.lemeng.model;

/**
 * 积分排行方法的用户信息
 */
public class Credits {
	/**
	 * Fields here are package-private, so other classes in this package can read and write them
	 * directly without going through the accessors.
	 */
	String astro;

	String user_id;

	String calorie_date;

	/**
	 * Credits is text, so sorting or comparing by it needs a numeric parse first: as strings,
	 * "100" sorts before "20".
	 */
	String credits;

	String nickname;

	String invite_date;

	String city;

	String calorie_stage;

	String avatar;

	String sign_date;

	String sign_continue;

	String invited;

	String thread_date;

	String calorie;

	String post_date;

	String bind;

	String share_date;

	String thread;

	String share;

	String invite;

	String post;

	public String getAstro() {
		return astro;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBind() {
		return bind;
	}

	/**
	 * Returns a String, unlike CalorieRecord.getCalorie, which returns a float.
	 */
	public String getCalorie() {
		return calorie;
	}

	public String getCalorie_date() {
		return calorie_date;
	}

	public String getCalorie_stage() {
		return calorie_stage;
	}

	public String getCity() {
		return city;
	}

	public String getCredits() {
		return credits;
	}

	public String getInvite() {
		return invite;
	}

	public String getInvite_date() {
		return invite_date;
	}

	public String getInvited() {
		return invited;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPost() {
		return post;
	}

	public String getPost_date() {
		return post_date;
	}

	public String getShare() {
		return share;
	}

	public String getShare_date() {
		return share_date;
	}

	public String getSign_continue() {
		return sign_continue;
	}

	public String getSign_date() {
		return sign_date;
	}

	public String getThread() {
		return thread;
	}

	public String getThread_date() {
		return thread_date;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAstro(String astro) {
		this.astro = astro;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}

	public void setCalorie_date(String calorie_date) {
		this.calorie_date = calorie_date;
	}

	public void setCalorie_stage(String calorie_stage) {
		this.calorie_stage = calorie_stage;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public void setInvite(String invite) {
		this.invite = invite;
	}

	public void setInvite_date(String invite_date) {
		this.invite_date = invite_date;
	}

	public void setInvited(String invited) {
		this.invited = invited;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public void setShare_date(String share_date) {
		this.share_date = share_date;
	}

	public void setSign_continue(String sign_continue) {
		this.sign_continue = sign_continue;
	}

	public void setSign_date(String sign_date) {
		this.sign_date = sign_date;
	}

	public void setThread(String thread) {
		this.thread = thread;
	}

	public void setThread_date(String thread_date) {
		this.thread_date = thread_date;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
