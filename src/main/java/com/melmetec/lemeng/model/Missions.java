/*
 * Holds one mission as text fields plus four fields with defaults: is_lock 0, complete_time "0",
 * isProceed false and indexInProject -1. These defaults hold until the matching setter runs. All
 * members are plain getters and setters, and nothing is derived or checked.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;

/**
 * 任务 列表数据
 */
public class Missions implements Serializable {

	String id;

	String time;

	String name;

	String icon;

	/**
	 * day, calorie and no are strings, so they need parsing before any numeric comparison.
	 */
	String day; // 任务天数

	String type; // 任务类型

	String no;

	String calorie; // 任务卡路里

	String video;

	String video_image;

	int is_lock=0; // 是否已经被锁定

	String project_id;

	String detail;

	String detail_video_image;

	String detail_video;

	String repeat;

	/**
	 * Defaults to the string "0" rather than null, so reading it before any set still gives
	 * parseable text.
	 */
	String complete_time="0";

	boolean isProceed=false;

	/**
	 * Stays -1 until setIndexInProject is called, which keeps an unset index distinct from
	 * position 0.
	 */
	int indexInProject=-1;

	public int getIndexInProject() {
		return indexInProject;
	}

	public boolean getIsProceed() {
		return isProceed;
	}

	public String getCalorie() {
		return calorie;
	}

	public String getComplete_time() {
		return complete_time;
	}

	public String getDay() {
		return day;
	}

	public String getDetail() {
		return detail;
	}

	public String getDetail_video() {
		return detail_video;
	}

	public String getDetail_video_image() {
		return detail_video_image;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public int getIs_lock() {
		return is_lock;
	}

	public String getName() {
		return name;
	}

	public String getNo() {
		return no;
	}

	public String getProject_id() {
		return project_id;
	}

	public String getRepeat() {
		return repeat;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getVideo() {
		return video;
	}

	public String getVideo_image() {
		return video_image;
	}

	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}

	public void setComplete_time(String complete_time) {
		this.complete_time = complete_time;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDetail_video(String detail_video) {
		this.detail_video = detail_video;
	}

	public void setDetail_video_image(String detail_video_image) {
		this.detail_video_image = detail_video_image;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndexInProject(int indexInProject) {
		this.indexInProject=indexInProject;
	}

	public void setIsProceed(boolean isProceed) {
		this.isProceed=isProceed;
	}

	public void setIs_lock(int is_lock) {
		this.is_lock = is_lock;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setVideo_image(String video_image) {
		this.video_image = video_image;
	}

}
