/*
 * Shows a plan's detail page, swapping two fragments in R.id.plan_view: a progress view
 * (PlanDetailFragment), shown first, and an introduction view (PlanDetailFragment2). Two
 * action-bar items switch between them, and each item is disabled while its own fragment is on
 * screen. Intent extras set the progress fragment's mode: isSupervise supplies the "mUser" user,
 * and isFitness supplies the isFinish flag.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.model.User;

public class ShowPlanDetailActivity extends BaseActivity {
	/** 展示的是否为监督人或者精英信息 */
	private boolean isSupervise;
	/** 所展示计划的用户 */
	private User user;
	private MenuItem progressMenuItem;
	private MenuItem introMenuItem;
	private PlanDetailFragment2 detailFragment;
	private PlanDetailFragment planFragment;
	private boolean isFitness;
	private boolean isFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_detail_fragment);
		// 获取令牌
		String sessionToken = AppContext.token;
		// 设置是否显示actionbar返回按钮
		getActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		isSupervise = intent.getBooleanExtra("isSupervise", false);
		isFitness = intent.getBooleanExtra("isFitness", false);
		if (isFitness) {
			// isFinish is read only in fitness mode and otherwise stays false.
			isFinish = intent.getBooleanExtra("isFinish", false);
		}
		if (isSupervise) {
			// user stays null unless the page shows a supervisor's or elite member's plan.
			user = (User) intent.getExtras().get("mUser");
		}
		planFragment = new PlanDetailFragment(user, isSupervise);
		if (isFitness) {
			// The flags are set before the fragment is committed.
			planFragment.setFlags(isFitness, isFinish);
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.plan_view, planFragment).commit();
		// Created up front but attached only when the introduction item is chosen.
		detailFragment = new PlanDetailFragment2();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_plan, menu);
		progressMenuItem = menu.findItem(R.id.notarize);
		introMenuItem = menu.findItem(R.id.detail);
		progressMenuItem.setTitle("进度");
		// Progress starts disabled because the progress fragment is the one on screen at start.
		progressMenuItem.setEnabled(false);
		introMenuItem.setTitle("简介");
		introMenuItem.setEnabled(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.notarize: {
			// replace swaps fragments in place without the back stack, so Back leaves the page
			// instead of returning to the other view.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.plan_view, planFragment)
					.commit();
			progressMenuItem.setEnabled(false);
			introMenuItem.setEnabled(true);
			break;
		}
		case R.id.detail:
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.plan_view, detailFragment)
					.commit();
			progressMenuItem.setEnabled(true);
			introMenuItem.setEnabled(false);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
