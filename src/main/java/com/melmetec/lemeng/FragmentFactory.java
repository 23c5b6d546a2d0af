/*
 * Maps a fixed set of string keys to new fragment instances. Each call compares the key against
 * the known names in turn and builds a fresh fragment for the first match. Callers such as
 * MainActivity look the tag up in their FragmentManager first and only come here when nothing is
 * found.
 */
package com.melmetec.lemeng;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.feed.FeedAllFragment;
import com.melmetec.lemeng.feed.FeedInterestFragment;
import com.melmetec.lemeng.feed.FeedPopularFragment;
import com.melmetec.lemeng.feed.FeedTabsFragmentBinder;
import com.melmetec.lemeng.lemeng.PlanFragment;
import com.melmetec.lemeng.message.ui.MessageRecordFragmentImpl;
import com.melmetec.lemeng.mine.ui.EmptyListFragment;
import com.melmetec.lemeng.mine.ui.PlanListFragment;

public final class FragmentFactory
{
	private static String TAG = "FragmentZygote";

	/**
	 * 根据fragmentName创建对应Fragment
	 * 
	 * @param fragmentName 需创建的对应fragment名
	 * @return 创建好的对应名的fragment
	 */
	public static Fragment createFragment(String fragmentName)
	{
		// Stays null when the key matches none of the names below, so callers must handle a null
		// result; a null key throws NullPointerException at the first equals call.
		BaseFragment fragment = null;

		if (fragmentName.equals("MainFragment"))
		{
			Log.d(TAG, "MainFragment");
			fragment = new MainTabFragment2();
		}
		else if (fragmentName.equals("LemengFragment"))
		{
			Log.d(TAG, "LemengFragment");
			fragment = new PlanFragment();
		}
		else if (fragmentName.equals("PlanFragment"))
		{
			Log.d(TAG, "DiscoverFragment");
			fragment = new DiscoverFragment();
		}
		else if (fragmentName.equals("FeedFragment"))
		{
			Log.d(TAG, "FeedFragment");
			fragment = new FeedTabsFragmentBinder();
		}
		else if (fragmentName.equals("MsgFragment"))
		{
			Log.d(TAG, "MsgFragment");
			fragment = new MessageRecordFragmentImpl();
		}
		else if (fragmentName.equals("MenuFragment"))
		{
			Log.d(TAG, "MenuFragment");
			fragment = new MenuFragmentImpl();
		}
		
		else if(fragmentName.equals("FeedInterestFragment"))
		{
			fragment = new FeedInterestFragment();
		}
		else if(fragmentName.equals("FeedPopularFragment"))
		{
			fragment = new FeedPopularFragment();
		}
		else if(fragmentName.equals("FeedAllFragment"))
		{
			fragment = new FeedAllFragment();
		}
		//监督计划
		else if(fragmentName.equals("SupervisePlanFragment"))
		{
			fragment = new EmptyListFragment();
		}
		//健身计划正在进行
		else if(fragmentName.equals("FitnessDoingFragment"))
		{
			// The four plan-list keys pass the combinations of 3 or 4 with 2 or 1 to
			// PlanListFragment, grouped as the comments above each branch show.
			fragment = new PlanListFragment(3, 2);
		}
		//健身计划已完成
		else if(fragmentName.equals("FitnessDoneFragment"))
		{
			fragment = new PlanListFragment(3, 1);
		}
		//监督计划正在进行
		else if(fragmentName.equals("SuperviseDoingFragment"))
		{
			fragment = new PlanListFragment(4, 2);
		}
		//监督计划已完成
		else if(fragmentName.equals("SuperviseDoneFragment"))
		{
			fragment = new PlanListFragment(4, 1);
		}
		
		// The BaseFragment local only constrains the branches; callers receive it as a
		// support-library Fragment.
		return fragment;
	}
}
