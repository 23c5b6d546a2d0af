/*
 * Hosts a tabbed pager screen whose pager and tab strip are bound by the subclass. ActionBar tab
 * selection is forwarded to the pager by tab position; reselect and unselect do nothing.
 */
package com.melmetec.lemeng.lemeng;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.widget.PagerSlidingTabStrip;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_supervise)
public class SuperviseActicity extends BaseActivity implements ActionBar.TabListener {
	@ViewById
	ViewPager viewPager;
	@ViewById
	PagerSlidingTabStrip tabStrip;
	/**
	 * Created and attached to viewPager in the subclass's onViewChanged, and null until the layout
	 * is set.
	 */
	GenderPagerAdapter pagerAdapter;

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		// The tab position is used directly as the page index, so tab order must match the
		// adapter's page order.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		
	}
	
}
