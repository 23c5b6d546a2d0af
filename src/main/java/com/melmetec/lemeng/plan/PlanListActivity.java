/*
 * Lists the plans of one category, passed in through the extras, with the category as the title.
 * Row taps go to PlanListItemClickListener, which can read the package-visible projects,
 * supervisePrice and superviseTalents fields.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.model.User;

import java.util.ArrayList;
import java.util.List;

public class PlanListActivity extends BaseActivity {

	private String category;
	/**
	 * onCreate replaces this list with the one from the extras, so the starting ArrayList and the
	 * clear() call affect only the object that is thrown away.
	 */
	List<Project> projects = new ArrayList<Project>();
	private PlanListAdapter adapter;
	private ListView listView;
	String supervisePrice;
	ArrayList<User> superviseTalents;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_fast);
		String session = AppContext.token;

		listView = (ListView) findViewById(R.id.plan_fast_lv);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// The adapter gets the activity rather than a list, so it is created before projects is
		// assigned below.
		adapter = new PlanListAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new PlanListItemClickListener(this));

		projects.clear();
		Intent intent = getIntent();
		// The extras must hold "project_list", "category", "supervise_price" and
		// "supervise_talent"; getExtras() would be null if no extras were passed.
		projects = (ArrayList<Project>) intent.getExtras().get("project_list");
		category = (String) intent.getExtras().get("category");
		supervisePrice = (String) intent.getExtras().get("supervise_price");
		superviseTalents = (ArrayList<User>) intent.getExtras().get(
				"supervise_talent");
		getActionBar().setTitle(category);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The left title button closes the screen; other ids do nothing.
		case R.id.fragment_plan_title_left_btn:
			finish();
			break;
		}
	}
}
