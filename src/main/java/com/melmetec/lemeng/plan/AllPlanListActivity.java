/*
 * Shows the plan projects grouped into five categories, each as a title above its own list.
 * onCreate reads the cached ProjectsBean from AppContext and takes the first five entries of its
 * category list. For each one it parses the category id as an integer and uses it to look up that
 * category's projects in the bean's category map. Every list then gets a PlanProjectAdapter over
 * those projects, has its height set through ListUtil, and gets its own click listener holding
 * this activity. Nothing is fetched here, so the bean must be filled in before this screen opens.
 */
package com.melmetec.lemeng.plan;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.friends.tool.ListUtil;
import com.melmetec.lemeng.model.Category;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllPlanListActivity extends BaseActivity {
	private TextView category1Text, category2Text, category3Text,
			category4Text, category5Text;
	private ListView category1List, category2List, category3List, category4List,
			category5List;

	/**
	 * Project lists for the five categories, in category-list order; a list is null when the map
	 * has no entry for that category's id.
	 */
	List<Project> category1Projects;
	List<Project> category2Projects;
	List<Project> category3Projects;
	List<Project> category4Projects;
	List<Project> category5Projects;
	ArrayList<User> superviseTalents;
	String supervisePrice;

	/**
	 * Category metadata and the projects map keyed by numeric category id, both taken as they are
	 * from the bean.
	 */
	private List<Category> categories;
	private Map<Integer, List<Project>> categoryMaps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_all);
		String uid = AppContext.uid;
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("添加计划");

		ProjectsBean bean = AppContext.projectsBean;
		if (bean != null) {
			categories = bean.getCategory_list();
			categoryMaps = bean.getCategoryMaps();
			// Only indexes 0 to 4 are read, so the bean needs at least five categories, each with
			// an id string that Integer.parseInt accepts. Fewer categories throw
			// IndexOutOfBoundsException, and a non-numeric id such as "a1" throws
			// NumberFormatException. A category missing from the map leaves its list null.
			category1Projects = categoryMaps.get(Integer.parseInt(categories
					.get(0).getId()));
			category2Projects = categoryMaps.get(Integer.parseInt(categories
					.get(1).getId()));
			category3Projects = categoryMaps.get(Integer.parseInt(categories
					.get(2).getId()));
			category4Projects = categoryMaps.get(Integer.parseInt(categories
					.get(3).getId()));
			category5Projects = categoryMaps.get(Integer.parseInt(categories
					.get(4).getId()));
			superviseTalents = (ArrayList<User>) bean.getSupervise_talent();
			supervisePrice = bean.getSupervise_price();

		} else {
			// Without the cached projects bean (the process was restarted) there is nothing to list.
			finish();
			return;
		}
		category1Text = (TextView) this.findViewById(R.id.all_plan_tv1);
		category2Text = (TextView) this.findViewById(R.id.all_plan_tv2);
		category3Text = (TextView) this.findViewById(R.id.all_plan_tv3);
		category4Text = (TextView) this.findViewById(R.id.all_plan_tv4);
		category5Text = (TextView) this.findViewById(R.id.all_plan_tv5);

		category1List = (ListView) this.findViewById(R.id.all_plan_lv1);
		category2List = (ListView) this.findViewById(R.id.all_plan_lv2);
		category3List = (ListView) this.findViewById(R.id.all_plan_lv3);
		category4List = (ListView) this.findViewById(R.id.all_plan_lv4);
		category5List = (ListView) this.findViewById(R.id.all_plan_lv5);

		// Titles come from the same five category entries as the lists, so title N and list N
		// always describe the same category.
		String name1 = categories.get(0).getName();
		String name2 = categories.get(1).getName();
		String name3 = categories.get(2).getName();
		String name4 = categories.get(3).getName();
		String name5 = categories.get(4).getName();

		category1Text.setText(name1);
		category2Text.setText(name2);
		category3Text.setText(name3);
		category4Text.setText(name4);
		category5Text.setText(name5);

		category1List.setAdapter(new PlanProjectAdapter(this, category1Projects));
		category2List.setAdapter(new PlanProjectAdapter(this, category2Projects));
		category3List.setAdapter(new PlanProjectAdapter(this, category3Projects));
		category4List.setAdapter(new PlanProjectAdapter(this, category4Projects));
		category5List.setAdapter(new PlanProjectAdapter(this, category5Projects));

		ListUtil.setListViewHeight(category1List);
		ListUtil.setListViewHeight(category2List);
		ListUtil.setListViewHeight(category3List);
		ListUtil.setListViewHeight(category4List);
		ListUtil.setListViewHeight(category5List);

		// Each category has its own listener class, and each listener receives this activity.
		category1List.setOnItemClickListener(new Category1ClickListener(this));
		category2List.setOnItemClickListener(new Category2ClickListener(this));
		category3List.setOnItemClickListener(new Category3ClickListener(this));
		category4List.setOnItemClickListener(new Category4ClickListener(this));
		category5List.setOnItemClickListener(new Category5ClickListener(this));

	}
}
