package com.melmetec.lemeng.model;

import java.util.ArrayList;

/**
 * 获得回复列表
 */
public class ReplyNoticeListBean {

	/**
	 * status is an int. noticeList stays null until assigned.
	 */
	public int status;

	public ArrayList<ReplyNoticeListBean$NoticeList> noticeList;
}
