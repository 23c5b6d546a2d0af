package com.melmetec.lemeng.model;

import java.io.Serializable;

/**
 * Mission
 */
public class PlanListBean$Mission implements Serializable
{

	public String id, name;

	public String icon;

	public String detail;
	public String detail_video;
	public String detail_video_image;
	/**
	 * 动作的持续时间
	 */
	public String time;
	public String repeat;
	public String video;
	public String video_image;
	public String type;
	/**
	 * 估算卡路里
	 */
	public String calorie;
	/**
	 * 完成时的唯一标示
	 */
	public String no;

	public String project_id;

	public String status;
	public String day;

	/** 所属的列表数据 */
	final PlanListBean this$0;

	public int is_lock = 0;

	/**
	 * complete_time starts as "0" rather than null, and is_lock starts at 0, so both can be read
	 * before the server fills them.
	 */
	public PlanListBean$Mission(PlanListBean bean)
	{
		this$0 = bean;
		complete_time = "0";
	}

	public String complete_time;
}
