/*
 * Serves the activity's prebuilt pageViews. instantiateItem adds the view for a position to the
 * pager and returns that view as its key, isViewFromObject compares by identity, and destroyItem
 * removes the same view. Views are reused, not inflated again.
 */
package com.melmetec.lemeng.login;

import android.support.v4.view.PagerAdapter;
import android.view.View;

final class WhatNewPagerAdapter extends PagerAdapter {
	private WhatNewActivity activity;
	
	WhatNewPagerAdapter(WhatNewActivity whatNewActivity) {
		super();
		this.activity = whatNewActivity;
	}
	
	@Override
	public final void destroyItem(View container, int position, Object object) {
		activity.pager.removeView(activity.pageViews.get(position));
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		View view = activity.pageViews.get(position);
		activity.pager.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
