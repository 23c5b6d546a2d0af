package com.melmetec.lemeng.model;

public class ReplyNoticeListBean$NoticeUserBean {
	/**
	 * Every field is a String, including numeric-looking ones such as height, weight, credits and
	 * crown. Callers parse them.
	 */
	public String id, nickname, namekey, avatar;

	public String astro;

	public String height, weight, target_weight;

	public String birthday;

	public String gender;

	public String create_time;

	/** 积分 */
	public String credits;

	public String exp;

	public String flowers;

	public String city, province;

	public String level;

	public String is_first_login;

	public String status;

	/**
	 * 是否监督
	 */
	public String is_supervise;

	public String signature;

	/** 皇冠数 */
	public String crown;

	public String category;

	/** 所属的回复列表 */
	final ReplyNoticeListBean this$0;

	/**
	 * The owning list is fixed at construction.
	 */
	public ReplyNoticeListBean$NoticeUserBean(ReplyNoticeListBean bean) {
		this$0 = bean;
	}
}
