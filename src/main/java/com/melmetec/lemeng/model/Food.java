/*
 * Holds one food item: its id and category id, and its name, pinyin and szm strings. It also holds
 * the values calory, protein, fat, carbohydrate and fiber_dietary. Every value is stored as a
 * String exactly as set, nutrients included, so callers must convert them before adding or
 * comparing.
 */
package com.melmetec.lemeng.model;

/**
 * 食物 数据
 */
public class Food {
	String id;

	String category_id;

	String name;

	String pinyin;

	String szm;

	/**
	 * Comparing these values as text gives the wrong order: "90" sorts after "120".
	 */
	String calory;

	String protein;

	String fat;

	String carbohydrate;

	String fiber_dietary;

	public String getCalory() {
		return calory;
	}

	public String getCarbohydrate() {
		return carbohydrate;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getFat() {
		return fat;
	}

	public String getFiber_dietary() {
		return fiber_dietary;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getProtein() {
		return protein;
	}

	public String getSzm() {
		return szm;
	}

	public void setCalory(String calory) {
		this.calory = calory;
	}

	public void setCarbohydrate(String carbohydrate) {
		this.carbohydrate = carbohydrate;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public void setFiber_dietary(String fiber_dietary) {
		this.fiber_dietary = fiber_dietary;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setProtein(String protein) {
		this.protein = protein;
	}

	public void setSzm(String szm) {
		this.szm = szm;
	}

}
