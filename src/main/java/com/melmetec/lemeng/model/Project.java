/*
 * Serializable project record read through getters. Only members and isadd can be changed through
 * setters. LocalProject uses getId, getVersion, getGender and setMembers for its lookups, version
 * string, gender filter and member updates.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;
import java.util.List;

/**
 * 运动/饮食项目（计划），来自 assets 中的 local_project.txt 和同步接口的 "projects"
 */
public class Project implements Serializable {

	String id, name, icon, description;

	/** 参加人数 */
	String members;

	/** 项目类型，"1" 为饮食计划 */
	String type;

	/** 所属分类 */
	int category_id;

	/** 最大任务序号 */
	String max_no;

	/** 适用性别："0" 女, "1" 男, 为空时不限 */
	String gender;

	/** 项目版本号，同步时上报 */
	String version;

	/**
	 * Null unless it was filled in.
	 */
	List<Missions> missions;

	/** 是否已加入（本地标记） */
	boolean isadd;

	public int getCategory_id() {
		return category_id;
	}

	public String getDescription() {
		return description;
	}

	public String getGender() {
		return gender;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getMax_no() {
		return max_no;
	}

	public String getMembers() {
		return members;
	}

	public List<Missions> getMissions() {
		return missions;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public boolean isIsadd() {
		return isadd;
	}

	public void setIsadd(boolean isadd) {
		this.isadd = isadd;
	}

	public void setMembers(String members) {
		this.members = members;
	}
}
