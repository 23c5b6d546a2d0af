/*
 * Pager adapter for the three feed tabs. Each position maps to a fragment tag. The owning
 * FeedTabsFragment returns the child fragment already registered under that tag, or else creates
 * one through FragmentFactory. The page count and the tab titles both come from the titles array.
 */
package com.melmetec.lemeng.feed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmetec.lemeng.base.BaseFragment;

public final class FeedPagerAdapter extends FragmentPagerAdapter {

	private final String[] titles = {"好友","精选","最新"};
	private FeedTabsFragment owner;
	/**
	 * Fragment returned by the most recent getItem call, which may not be the page on screen; null
	 * before the first call.
	 */
	private Fragment currentFragment = null;
	
	public final BaseFragment getCurrentFragment() {
		// Throws ClassCastException if the stored fragment is not a BaseFragment.
		return (BaseFragment) currentFragment;
	}

	public FeedPagerAdapter(final FeedTabsFragment owner, final FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
    public final Fragment getItem(final int position) {
        // Positions outside 0 to 2 leave currentFragment unchanged, and that earlier value is
        // returned.
        switch (position) {
        case 0:
            currentFragment = owner.getFragmentByTag("FeedInterestFragment");
            break;
        case 1:
        	currentFragment = owner.getFragmentByTag("FeedPopularFragment");
        	break;
        case 2:
            currentFragment = owner.getFragmentByTag("FeedAllFragment");
            break;
		}
        return currentFragment;
    }

	@Override
	public final int getCount() {
		// Tied to the titles array, so there are three pages and every position has a title.
		return titles.length;
	}

	@Override
	public final CharSequence getPageTitle(final int position) {
		return titles[position];
	}
}
