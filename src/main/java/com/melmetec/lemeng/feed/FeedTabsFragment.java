/*
 * Container fragment holding the tab strip and the view pager for the feed tabs. Its layout and
 * views are bound through AndroidAnnotations. Once tabs and pager are set, setupViews sets the
 * action bar title, attaches a FeedPagerAdapter built on the child fragment manager and links the
 * strip to the pager. getFragmentByTag supplies each page's fragment to that adapter.
 */
package com.melmetec.lemeng.feed;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.melmetec.lemeng.FragmentFactory;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.widget.PagerSlidingTabStrip;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_supervise)
public class FeedTabsFragment extends BaseFragment {

	/**
	 * Set before setupViews runs and null until then; setupViews calls methods on both views.
	 */
	@ViewById
	PagerSlidingTabStrip tabs;
	@ViewById
	ViewPager pager;
	
	private FeedPagerAdapter pagerAdapter;
	
    /**
     * Looks the tag up in the child fragment manager first, so a fragment the pager already holds
     * is reused. Only a miss creates a new one, and that one is not registered here.
     */
    public final Fragment getFragmentByTag(final String tag) {
        Fragment fragment = this.getChildFragmentManager()
                .findFragmentByTag(tag);
        if (fragment == null) {
            fragment = FragmentFactory.createFragment(tag);
        }
        return fragment;
    }
    
    public final FeedPagerAdapter getPagerAdapter() {
    	return this.pagerAdapter;
    }
	
	@AfterViews
	final void setupViews() {
		// Create the adapter that will return a fragment for each of the three
		// primary sections of the app.
		System.out.println("FeedFragment");
		getActivity().getActionBar().setTitle(R.string.tab_group);
		// The child fragment manager keeps the page fragments nested in this fragment, and
		// getFragmentByTag searches the same manager.
		pagerAdapter = new FeedPagerAdapter(FeedTabsFragment.this, getChildFragmentManager());
		pager.setAdapter(pagerAdapter);
		tabs.setViewPager(pager);
		tabs.setIndicatorColorResource(R.color.green_actionbar);
		
	}

}
