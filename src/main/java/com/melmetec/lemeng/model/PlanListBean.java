package com.melmetec.lemeng.model;

import java.util.ArrayList;

/**
 * Plain public fields. Any list here stays null if never assigned.
 */
public class PlanListBean {

	/**
	 * 项目类别分类列表
	 */
	public ArrayList<PlanListBean$CategoryList> category_list;

	public ArrayList<PlanListBean$WeightRecord> weight_record;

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

}
