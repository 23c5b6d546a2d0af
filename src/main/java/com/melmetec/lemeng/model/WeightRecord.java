/*
 * Weight paired with its yyyyMMdd date string, set in the constructor; the class has getters only.
 */
package com.melmetec.lemeng.model;

/**
 * 一条体重记录，由 ProjectsBean 从 "date:weight" 串中解析
 */
public class WeightRecord {

	float weight;

	/** yyyyMMdd */
	String date;

	public WeightRecord(float weight, String date) {
		this.weight = weight;
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public float getWeight() {
		return weight;
	}
}
