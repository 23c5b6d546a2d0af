/*
 * Public-field container for a plan list response: category, project, talent and user-project
 * lists, weight records, and status and price values, with nested classes for categories, missions
 * and weight records.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanListBean {

	/**
	 * 项目类别分类列表
	 */
	public ArrayList<CategoryList> category_list;

	/**
	 * Inside this class, WeightRecord resolves to the nested PlanListBean.WeightRecord below.
	 */
	public ArrayList<WeightRecord> weight_record;

	public ArrayList<Project> project_list;
	public ArrayList<User> supervise_talent;

	public ArrayList<UserProject> user_project_list;
	public int need_update;
	public String crown_price;

	/**
	 * 状态
	 */
	public int status;
	public String supervise_price;

	/**
	 * 运动分类
	 */
	public static class CategoryList implements Serializable
	{
		public String id, name;

		public String sort;
	}

	/**
	 * Mission
	 */
	public static class Mission implements Serializable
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

		public int is_lock = 0;

		/**
		 * Sets complete_time to "0" so that a new Mission never starts with a null completion
		 * time.
		 */
		public Mission()
		{
			complete_time = "0";
		}

		public String complete_time;
	}

	public static class WeightRecord
	{
		/** weight and date are kept as strings. */
		public String weight, date;
	}
}
