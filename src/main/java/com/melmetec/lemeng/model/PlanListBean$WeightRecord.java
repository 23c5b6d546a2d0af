package com.melmetec.lemeng.model;

public class PlanListBean$WeightRecord
{
	public String weight, date;

	/** 所属的列表数据 */
	final PlanListBean this$0;

	/**
	 * weight and date are kept as strings. The owning PlanListBean is fixed at construction.
	 */
	public PlanListBean$WeightRecord(PlanListBean bean)
	{
		this$0 = bean;
	}

}
