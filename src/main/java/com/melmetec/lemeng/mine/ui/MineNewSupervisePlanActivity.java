/*
 * Shows the supervision plans as swipeable pages. initViews gives the ViewPager a
 * SupervisePagerAdapter and links the tab strip to it. The action-bar tab callbacks move the pager
 * to the index of the selected tab.
 */
package com.melmetec.lemeng.mine.ui;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.widget.PagerSlidingTabStrip;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_supervise)
public class MineNewSupervisePlanActivity extends BaseActivity implements
		ActionBar.TabListener {

	@ViewById
	ViewPager pager;

	@ViewById
	PagerSlidingTabStrip tabStrip;

	private SupervisePagerAdapter pagerAdapter;

	@AfterViews
	final void initViews() {
		getActionBar().setTitle("我的监督计划");

		pagerAdapter = new SupervisePagerAdapter(getSupportFragmentManager());

		pager.setAdapter(pagerAdapter);

		// The adapter has to be on the pager before setViewPager, because the strip reads its
		// pages from the pager.
		tabStrip.setViewPager(pager);
		tabStrip.setIndicatorColorResource(R.color.green_actionbar);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
