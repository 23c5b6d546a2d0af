/*
 * Shows the plan categories from AppContext.project as an expandable list, built by
 * PlanExpandListAdapter from this activity. Taps on a child row go to CategoryChildClickListener,
 * and the fields are package-visible so that the adapter and the listener can read them.
 */
package com.melmetec.lemeng.plan;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.model.Category;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.ProjectsBean;

import java.util.List;
import java.util.Map;

public class PlanExpandListActivity extends BaseActivity {

	List<Category> categories;
	/**
	 * Maps an Integer key to its project list, exactly as ProjectsBean supplies it.
	 */
	Map<Integer, List<Project>> categoryMaps;
	private ExpandableListView expandList;
	/**
	 * There are five icons for each gender; gender, read in onCreate, lets other code choose
	 * between the two arrays.
	 */
	int[] femaleIcons = new int[] { R.drawable.plan_female_icon1,
			R.drawable.plan_female_icon2, R.drawable.plan_female_icon3,
			R.drawable.plan_female_icon4, R.drawable.plan_female_icon5, };
	int[] maleIcons = new int[] { R.drawable.plan_male_icon1,
			R.drawable.plan_male_icon2, R.drawable.plan_male_icon3,
			R.drawable.plan_male_icon4, R.drawable.plan_male_icon5, };
	String gender;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_expand_list);

		ProjectsBean projectsBean = AppContext.project;
		categories = projectsBean.getCategory_list();
		categoryMaps = projectsBean.getCategoryMaps();

		// AppContext.user must already be set before this screen opens.
		gender =AppContext.user.getGender();;

		expandList = (ExpandableListView) findViewById(R.id.expandableListView1);
		PlanExpandListAdapter adapter = new PlanExpandListAdapter(this);
		expandList.setOnChildClickListener(new CategoryChildClickListener(this));

		expandList.setAdapter(adapter);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle("计划列表");
		actionBar.setDisplayHomeAsUpEnabled(true);

	}

}
