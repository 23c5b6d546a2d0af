/*
 * Shows the shared project data from AppContext.project as five category sections. Each section
 * gets the name of the matching entry in the first five categories and a list of that category's
 * projects. Each list is sized after its adapter is set and gets its own item-click listener
 * class. The projects map is keyed by the category id parsed as an int. The screen closes at once
 * if no shared project data is present.
 */
package com.melmetec.lemeng.plan;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.friends.tool.VideoUtils;
import com.melmetec.lemeng.model.Category;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PartPlanListActivity extends BaseActivity {

	private TextView categoryLabel1, categoryLabel2, categoryLabel3, categoryLabel4, categoryLabel5;
	private ListView listView1, listView2, listView3, listView4, listView5;
	private List<Category> categories;
	private Map<Integer, List<Project>> projectsByCategoryId;
	ArrayList<User> superviseTalents;
	String supervisePrice;

	List<Project> projectsCategory1,projectsCategory2,projectsCategory3,projectsCategory4,projectsCategory5 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_all);
		String session = AppContext.token;
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("添加计划");
		ProjectsBean project = AppContext.project;
		if (project != null) {
			categories = project.getCategory_list();
			projectsByCategoryId = project.getCategoryMaps();

			// This needs at least five categories, or an IndexOutOfBoundsException is thrown, and
			// each id must be a decimal integer, or a NumberFormatException is thrown; an id of
			// "12" looks up key 12, and an id with no entry gives a null list.
			projectsCategory1 = projectsByCategoryId.get(Integer.parseInt(categories.get(0).getId()));
			projectsCategory2 = projectsByCategoryId.get(Integer.parseInt(categories.get(1).getId()));
			projectsCategory3 = projectsByCategoryId.get(Integer.parseInt(categories.get(2).getId()));
			projectsCategory4 = projectsByCategoryId.get(Integer.parseInt(categories.get(3).getId()));
			projectsCategory5 = projectsByCategoryId.get(Integer.parseInt(categories.get(4).getId()));

			// The cast throws ClassCastException unless the returned list is really an ArrayList
			// at runtime.
			superviseTalents = (ArrayList<User>) project.getSupervise_talent();
			supervisePrice = project.getSupervise_price();
		} else {
			// Without the shared projects (the process was restarted) there is nothing to list.
			finish();
			// Returning here is required: finish() does not stop onCreate, and the code below
			// would fail on the null categories list.
			return;
		}
		categoryLabel1 = (TextView) findViewById(R.id.all_plan_tv1);
		categoryLabel2 = (TextView) findViewById(R.id.all_plan_tv2);
		categoryLabel3 = (TextView) findViewById(R.id.all_plan_tv3);
		categoryLabel4 = (TextView) findViewById(R.id.all_plan_tv4);
		categoryLabel5 = (TextView) findViewById(R.id.all_plan_tv5);

		listView1 = (ListView) findViewById(R.id.all_plan_lv1);
		listView2 = (ListView) findViewById(R.id.all_plan_lv2);
		listView3 = (ListView) findViewById(R.id.all_plan_lv3);
		listView4 = (ListView) findViewById(R.id.all_plan_lv4);
		listView5 = (ListView) findViewById(R.id.all_plan_lv5);

		// Label n shows the name of category n, in the same order that was used to pick
		// projectsCategory1 to 5.
		String category1 = categories.get(0).getName();
		String category2 = categories.get(1).getName();
		String category3 = categories.get(2).getName();
		String category4 = categories.get(3).getName();
		String category5 = categories.get(4).getName();
		categoryLabel1.setText(category1);
		categoryLabel2.setText(category2);
		categoryLabel3.setText(category3);
		categoryLabel4.setText(category4);
		categoryLabel5.setText(category5);

		//设置适配器
		listView1.setAdapter(new PartPlanListAdapter(this, projectsCategory1));
		listView2.setAdapter(new PartPlanListAdapter(this, projectsCategory2));
		listView3.setAdapter(new PartPlanListAdapter(this, projectsCategory3));
		listView4.setAdapter(new PartPlanListAdapter(this, projectsCategory4));
		listView5.setAdapter(new PartPlanListAdapter(this, projectsCategory5));

		// 计算listview的高度
		VideoUtils.fitListViewHeight(listView1);
		// Each list is sized only after its adapter is set, so the fitting has rows to work with.
		VideoUtils.fitListViewHeight(listView2);
		VideoUtils.fitListViewHeight(listView3);
		VideoUtils.fitListViewHeight(listView4);
		VideoUtils.fitListViewHeight(listView5);
		// Each of the five lists gets a different listener class, so item clicks are handled per
		// category position.
		listView1.setOnItemClickListener(new FirstCategoryItemListener(this));
		listView2.setOnItemClickListener(new PlanItemClickListener(this));
		listView3.setOnItemClickListener(new PartPlanItemClickListener(this));
		listView4.setOnItemClickListener(new PartPlanSecondItemClickListener(this));
		listView5.setOnItemClickListener(new PartPlanThirdItemClickListener(this));
	}
}
