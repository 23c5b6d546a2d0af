/*
 * Pairs one date string with a float calorie amount. Calorie builds these from its date:amount
 * pairs. The no-argument constructor leaves date null and calorie at 0.
 */
package com.melmetec.lemeng.model;

/**
 * 卡路里消耗情况数据 - 各日期
 */
public class CalorieRecord {
	String date;
	float calorie;

	public CalorieRecord(){

	}
	public CalorieRecord(String date,float calorie){
		this.date = date;
		this.calorie = calorie;
	}
	public float getCalorie() {
		return calorie;
	}

	public String getDate() {
		return date;
	}

	public void setCalorie(float calorie) {
		this.calorie = calorie;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
