package com.melmetec.lemeng.model;

public class ReplyNoticeListBean$NoticeFloorBean {
	public String id, thread_id, floor, content, is_delete, author_id;

	/**
	 * 回报时间
	 */
	public String create_time;

	public String replyto;

	/** 所属的回复列表 */
	final ReplyNoticeListBean this$0;

	/**
	 * Keeps the ReplyNoticeListBean passed in. Here replyto is a plain string.
	 */
	public ReplyNoticeListBean$NoticeFloorBean(ReplyNoticeListBean bean) {
		this$0 = bean;
	}
}
