package com.melmetec.lemeng.model;

public class ReplyNoticeListBean$NoticeList {
	public String thread_id, user_id;

	/**
	 * 回报时间
	 */
	public String timestamp;

	public ReplyNoticeListBean$NoticeUserBean notice_user;


	public ReplyNoticeListBean$NoticeFloorBean notice_floor;

	/**
	 * user_floor is an untyped Object, so callers must check its type before casting.
	 */
	public Object user_floor;

	/** 所属的回复列表 */
	final ReplyNoticeListBean this$0;

	public ReplyNoticeListBean$NoticeList(ReplyNoticeListBean bean) {
		this$0 = bean;
	}
}
