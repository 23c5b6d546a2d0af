package com.melmetec.lemeng.model;

import java.io.Serializable;

/**
 * 运动分类
 */
public class PlanListBean$CategoryList implements Serializable
{
	public String id, name;

	public String sort;

	/** 所属的列表数据 */
	final PlanListBean this$0;

	/**
	 * Keeps the PlanListBean passed in. The reference is final.
	 */
	public PlanListBean$CategoryList(PlanListBean bean)
	{
		this$0 = bean;
	}
}
