/*
 * Shows a tabbed, swipeable plan screen whose action-bar title depends on the launching intent's
 * "type" extra. initFitnessViews attaches a FitnessPagerAdapter to the pager and links the tab
 * strip to it. Selecting an action-bar tab moves the pager to the same position.
 */
package com.melmetec.lemeng.mine.ui;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.melmetec.lemeng.FragmentFactory;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.widget.PagerSlidingTabStrip;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_supervise)
public class FitnessActivity extends BaseActivity implements ActionBar.TabListener {

	/**
	 * Reuses a fragment already registered under tag in the support manager, or otherwise creates
	 * a new one from FragmentFactory; a new fragment is not added to the manager here.
	 */
	public final Fragment getFragmentByTag(String tag) {
		Fragment ret = getSupportFragmentManager().findFragmentByTag(tag);
		if (ret == null) {
			ret = FragmentFactory.createFragment(tag);
		}
		return ret;
	}

	@ViewById
	PagerSlidingTabStrip tabStrip;

	@ViewById
	ViewPager viewPager;

	private FitnessPagerAdapter pagerAdapter;

	int tabType; // 保存tab类型

	@AfterViews
	final void initFitnessViews() {

		// Defaults to 3 when the extra is missing; only 3 and 4 change the title, and any other
		// value keeps the existing one.
		tabType = getIntent().getIntExtra("type", 3);
		ActionBar bar = getActionBar();
		switch (tabType) {
		case 3: 
			bar.setTitle(R.string.mine_fitness_plan);
			break;
		case 4:
			bar.setTitle(R.string.mine_supervise_plan);
			break;
		}
		// The adapter gets the support fragment manager, the same one that getFragmentByTag
		// searches.
		pagerAdapter = new FitnessPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setIndicatorColorResource(R.color.green_actionbar);

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

}
