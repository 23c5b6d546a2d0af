/*
 * Supplies two pager pages, titled from the titles array. getItem builds a new SuperviseFragment
 * on each call: page 0 gets gender 1 and page 1 gets gender 0.
 */
package com.melmetec.lemeng.lemeng;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class GenderPagerAdapter extends FragmentPagerAdapter {

	private Fragment currentFragment = null;
	private final String[] titles = { "男神","女神"};

	public GenderPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		switch(position){
		case 0:
			// SuperviseFragment's javadoc reads 1 as male and 0 as female, so the order here must
			// match the titles order.
			currentFragment = new SuperviseFragment(1);
			break;
		case 1:
			currentFragment = new SuperviseFragment(0);
			break;
		default:
				break;
		}

		return currentFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
