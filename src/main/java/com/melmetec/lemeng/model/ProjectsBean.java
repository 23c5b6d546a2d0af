/*
 * Groups the local projects for the current user's gender by category, marks those the user has
 * already joined, and picks up to two random projects per category for quick joining. It also
 * parses weight_record into WeightRecord objects for the weight and date getters. mProjectsMaps
 * and recordList are caches built on first use.
 */
package com.melmetec.lemeng.model;

import com.melmetec.lemeng.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 选择目标
 */
public class ProjectsBean {

	/** 健身教练列表 */
	List<User> supervise_talent;
	/** 参与项目列表 */
	List<UserProject> user_project_list;

	String supervise_price;

	String status;

	String weight_record;

	Calorie calorie;

	Map<Integer, List<Project>> mProjectsMaps = new HashMap<Integer, List<Project>>();

	/**
	 * Reused by getProjectList, which clears it on every call, so a list returned earlier changes
	 * on the next call.
	 */
	List<Project> mRecomendProjectLsit = new ArrayList<Project>();

	String project_members;

	String need_update;

	public Calorie getCalorie() {
		return calorie;
	}

	/** 以项目分类号为key，对应值为该分类下的项目列表 */
	public Map<Integer, List<Project>> getCategoryMaps() {

		// The map is built only while it is empty, so later changes to user_project_list do not
		// update the isadd marks. If there are no projects, the build is retried on each call.
		// When there are projects, user_project_list must be set first, otherwise the inner loop
		// throws NullPointerException. Marks are only ever set to true.
		if (mProjectsMaps.size() <= 0) {
			System.out.println("categories size "+ AppContext.localProject.categories.size());
			List<Project> gendeProjects = AppContext.localProject
					.getProjectList(AppContext.user.gender);
			for (int i = 0; i < gendeProjects.size(); i++) {
				for (UserProject userProject : user_project_list) {
					if(userProject.getProject_id().equals(gendeProjects.get(i).getId()))
						gendeProjects.get(i).setIsadd(true);
				}
				int categoryId = gendeProjects.get(i).getCategory_id();
				if (mProjectsMaps.get(categoryId) == null) {
					mProjectsMaps.put(categoryId, new ArrayList<Project>());
				}
				mProjectsMaps.get(categoryId).add(gendeProjects.get(i));
			}
		}

		return mProjectsMaps;
	}

	public List<Category> getCategory_list() {
		return AppContext.localProject.categories;
	}

	/**
	 * Takes an 8-character date and returns its fifth-sixth and seventh-eighth characters joined
	 * by a dot, so "abcdefgh" gives "ef.gh". Any other length gives an empty string.
	 */
	public String getDateWithoutYear(String date) {
		String result = "";
		if (date.length() == 8) {
			result = result + date.substring(4, 6) + "." + date.substring(6, 8);
		}
		return result;
	}

	public String getNeed_update() {
		return need_update;
	}

	/** 根据分类id随机获取该分类下的项目(仅供快速加入使用，因此最多返回2个) */

	public List<Project> getProjectList(int categoryID) {
		mRecomendProjectLsit.clear();

		if (mProjectsMaps == null || mProjectsMaps.size() == 0)
			mProjectsMaps = getCategoryMaps();
		List<Project> projectList = mProjectsMaps.get(categoryID);

		if (projectList != null) {
			int size = projectList.size();
			// With more than 2 projects, two distinct indexes are drawn: for size 5, the draws 3,
			// 3, 1 stop at the set {3, 1}. A category with two or fewer projects is returned in
			// full, and an unknown category id gives an empty list.
			if (size > 2) {
				// 用于保存生成的随机整数
				Set<Integer> set = new HashSet<Integer>();
				while (set.size() < 2) {
					// 使用nextInt函数生成0~size-1的随机整数
					int result = new Random().nextInt(size);
					// 自动去重添加到set
					set.add(result);
				}
				for (Integer index : set) {
					mRecomendProjectLsit.add(projectList.get(index));
				}
			} else {
				mRecomendProjectLsit.addAll(projectList);
			}
		}
		return mRecomendProjectLsit;
	}

	public String getProject_members() {
		return project_members;
	}

	public String getStatus() {
		return status;
	}

	public String getSupervise_price() {
		return supervise_price;
	}

	public List<User> getSupervise_talent() {
		return supervise_talent;
	}

	public List<UserProject> getUser_project_list() {
		return user_project_list;
	}

	ArrayList<WeightRecord> recordList;

	/**
	 * Expects weight_record as comma-separated date:weight pairs, so "d1:60.5,d2:61" gives the
	 * records (d1, 60.5) and (d2, 61.0). An entry without a colon throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric weight throws NumberFormatException. The
	 * parse runs once, and a null or empty string leaves an empty list.
	 */
	private void initWeightRecord() {
		if (recordList != null) {
			return;
		}
		recordList = new ArrayList<WeightRecord>();
		if (weight_record == null || "".equals(weight_record)) {
			return;
		}
		String[] records = weight_record.split(",");
		for (int i = 0; i < records.length; i++) {
			String[] oneRecord = records[i].split(":");
			recordList.add(new WeightRecord(Float.valueOf(oneRecord[1]),
					oneRecord[0]));
		}
	}

	/**
	 * Returns a new list on each call; unlike getWeightDateArray, it gives an empty list rather
	 * than null when weight_record is null.
	 */
	public ArrayList<Float> getWeightArray() {
		if (recordList == null) {
			initWeightRecord();
		}
		ArrayList<Float> weightArray = new ArrayList<Float>();
		for (int i = 0; i < recordList.size(); i++) {
			weightArray.add(recordList.get(i).getWeight());
		}
		return weightArray;
	}

	/**
	 * 获取体重记录的日期数组
	 */
	public ArrayList<String> getWeightDateArray() {
		// Always 8 entries, padded with "" and dropping records past the eighth. For example, 3
		// records give 3 dates and 5 blanks. recordList is built here if it is not built yet.
		if (weight_record == null) {
			return null;
		}
		initWeightRecord();
		ArrayList<String> dateArray = new ArrayList<String>();
		int weightSize = recordList.size();
		for (int i = 0; i < 8; i++) {

			if (i < weightSize) {
				dateArray.add(getDateWithoutYear(recordList.get(i).getDate()));
			} else {
				dateArray.add("");
			}
		}
		return dateArray;
	}

	public void setCalorie(Calorie calorie) {
		this.calorie = calorie;
	}

	public void setNeed_update(String need_update) {
		this.need_update = need_update;
	}

	public void setProject_members(String project_members) {
		this.project_members = project_members;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSupervise_price(String supervise_price) {
		this.supervise_price = supervise_price;
	}

	public void setSupervise_talent(List<User> supervise_talent) {
		this.supervise_talent = supervise_talent;
	}

	public void setUser_project_list(List<UserProject> user_project_list) {
		this.user_project_list = user_project_list;
	}

}
