/*
 * Public-field container for a reply notice list: a status plus NoticeList entries. Each entry
 * ties a thread and user id to the notifying user's profile and to the floor that replied.
 */
package com.melmetec.lemeng.model;

import java.util.ArrayList;

/**
 * 获得回复列表
 */
public class ReplyNoticeListBean {

	public int status;

	public ArrayList<NoticeList> noticeList;

	public static class NoticeList {
		public String thread_id, user_id;

		/**
		 * 回报时间
		 */
		public String timestamp;

		public NoticeUserBean notice_user;


		public NoticeFloorBean notice_floor;

		/**
		 * Declared as Object, so no particular type is imposed on this value.
		 */
		public Object user_floor;
	}

	public static class NoticeUserBean {
		public String id, nickname, namekey, avatar;

		public String astro;

		/**
		 * Numeric-looking values such as height and weight are strings here, and callers parse
		 * them.
		 */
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
	}

	public static class NoticeFloorBean {
		public String id, thread_id, floor, content, is_delete, author_id;

		/**
		 * 回报时间
		 */
		public String create_time;

		/** Here replyto is a plain string. */
		public String replyto;
	}
}
