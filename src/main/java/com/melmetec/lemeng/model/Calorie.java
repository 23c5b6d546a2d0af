/*
 * Holds calorie totals as strings and turns calorie_record, a comma-separated list of date:amount
 * pairs, into dates, amounts or CalorieRecord objects. getCalorieDate and getCalorieList parse the
 * string again on every call. getCalorieRecord parses it once into the calorieRecord cache, which
 * getTotalCalorie then sums. When calorie_record is null, all three return null and the total is
 * 0.
 */
package com.melmetec.lemeng.model;

import java.util.ArrayList;
import java.util.List;

public class Calorie {
	String total_calorie;
	String today_total_calorie;
	String calorie_record; // 各个日时的卡路里消耗情况 yyyyMMdd:消耗量,yyyyMMdd:消耗量,...
	/**
	 * Cache filled by initCalorieRecord on the first getCalorieRecord call and reused on every
	 * later call.
	 */
	List<CalorieRecord> calorieRecord;

	/**
	 * Splits on commas, then each pair on a colon. For example, "20150311:10.5,20150312:20" gives
	 * two records, 10.5 and 20.0. A pair without a colon makes dateCalArray[1] throw
	 * ArrayIndexOutOfBoundsException, and a non-numeric amount makes Float.valueOf throw
	 * NumberFormatException.
	 */
	private void initCalorieRecord() {
		if (calorie_record != null) {
			calorieRecord = new ArrayList<CalorieRecord>();
			String[] records = calorie_record.split(","); // 用","分割
			for (int i=0;i<records.length;i++) {
				String dateCal = records[i];
				String[] dateCalArray = dateCal.split(":");
				calorieRecord.add(new CalorieRecord(dateCalArray[0], Float.valueOf(dateCalArray[1])));
			}
		}
	}

	/**
	 * 日期的集合
	 * 格式："03.11","03.12",...
	 */
	public ArrayList<String> getCalorieDate() {
		// Stays null when calorie_record is null, so callers must check before iterating.
		ArrayList<String> calorieDate = null;
		if (calorie_record != null) {
			calorieDate = new ArrayList<String>();
			String[] records = calorie_record.split(","); // 用","分割
			for (int i=0;i<records.length;i++) {
				String dateCal = records[i];
				String[] dateCalArray = dateCal.split(":");
				calorieDate.add(getDateWithoutYear(dateCalArray[0]));
			}

		}
		return calorieDate;
	}

	/**
	 * 卡路里消耗量集合
	 */
	public List<Float> getCalorieList() {
		List<Float> calorieList = null;
		if (calorie_record != null) {
			calorieList = new ArrayList<Float>();
			String[] records = calorie_record.split(","); // 用","分割
			for (int i=0;i<records.length;i++) {
				String dateCal = records[i];
				String[] dateCalArray = dateCal.split(":");
				calorieList.add(Float.valueOf(dateCalArray[1]));
			}

		}
		return calorieList;
	}

	/**
	 * 各日期的卡路里消耗数据
	 */
	public List<CalorieRecord> getCalorieRecord() {
		// Parses only while the cache is empty, so each later call returns the same list object.
		if (calorieRecord==null) {
			initCalorieRecord();
		}
		return calorieRecord;
	}

	/**
	 * 将日期中的年份去掉并用"."分隔
	 */
	public String getDateWithoutYear(String date) {
		// For example, "20150311" gives "03.11". Any string whose length is not 8 gives "", and a
		// null date throws NullPointerException.
		return date.length()==8?(date.substring(4,6)+"."+date.substring(6,8)):"";
	}

	public String getToday_total_calorie() {
		return today_total_calorie;
	}

	public int getTotalCalorie() {
		// Sums the list from getCalorieRecord, building it if needed; returns 0 when there is none.
		float totalCal = 0;
		if (getCalorieRecord() != null) {
			for (int i=0;i<calorieRecord.size();i++) {
				totalCal += calorieRecord.get(i).getCalorie();
			}
		}
		// Truncated once, at the end: 10.7 and 20.6 give 31.
		return (int) totalCal;
	}


	/**
	 * Returns the raw stored string, not the sum computed by getTotalCalorie.
	 */
	public String getTotal_calorie() {
		return total_calorie;
	}


	public void setToday_total_calorie(String today_total_calorie) {
		this.today_total_calorie = today_total_calorie;
	}

	public void setTotal_calorie(String total_calorie) {
		this.total_calorie = total_calorie;
	}

}
