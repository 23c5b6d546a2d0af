/*
 * Two-page pager whose fragments come from the activity by tag: SupervisePlanFragment at page 0
 * and FeedAllFragment at page 1. titles supplies both the page labels and the page count.
 */
package com.melmetec.lemeng.mine.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class SupervisePlanPagerAdapter extends FragmentPagerAdapter {
    private Fragment currentFragment = null;

    private final String[] titles = {"进行中", "已完成"};

    private SupervisePlanActivity activity;

    public SupervisePlanPagerAdapter(SupervisePlanActivity activity,
            FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.titles.length;
    }

    @Override
    public final Fragment getItem(int pos) {
        // currentFragment keeps its last value, so a position outside 0 and 1 returns the fragment
        // from the previous call, or null if there was none.
        switch (pos) {
        case 0:
            this.currentFragment = activity
                    .getFragmentByTag("SupervisePlanFragment");
            break;
        case 1:
            this.currentFragment = activity
                    .getFragmentByTag("FeedAllFragment");
            break;
        default:
            break;
        }
        return this.currentFragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.titles[position];
    }
}
