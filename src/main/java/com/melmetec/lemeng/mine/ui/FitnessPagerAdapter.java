/*
 * Pager adapter with two fixed pages whose fragments are looked up by tag from the activity rather
 * than created here. The activity's tabType picks the tag family each time a page is requested.
 * tabType 3 gives the Fitness tags and 4 gives the Supervise tags, with page 0 getting the Doing
 * tag and page 1 the Done tag.
 */
package com.melmetec.lemeng.mine.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class FitnessPagerAdapter extends FragmentPagerAdapter {
    private Fragment currentFragment = null;

    private final String[] titles = {"进行中", "已完成"};

    private FitnessActivity activity;

    public FitnessPagerAdapter(FitnessActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.titles.length;
    }

    @Override
    public final Fragment getItem(int pos) {
        // Any other tabType, or a position beyond 1, falls back to FitnessDoingFragment. For
        // example, tabType 4 with pos 1 yields SuperviseDoneFragment, while tabType 5 with pos 1
        // yields FitnessDoingFragment.
        String tag = "FitnessDoingFragment";
        switch (this.activity.tabType) {
            case 3:
                switch (pos) {
                    case 0:
                        tag = "FitnessDoingFragment";
                        break;
                    case 1:
                        tag = "FitnessDoneFragment";
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                switch (pos) {
                    case 0:
                        tag = "SuperviseDoingFragment";
                        break;
                    case 1:
                        tag = "SuperviseDoneFragment";
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        this.currentFragment = this.activity.getFragmentByTag(tag);
        return this.currentFragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // getCount returns titles.length, so titles must grow along with any page added to
        // getItem.
        return this.titles[position];
    }
}
