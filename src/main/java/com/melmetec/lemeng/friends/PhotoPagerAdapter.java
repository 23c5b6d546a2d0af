package com.melmetec.lemeng.friends;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Pager adapter over a list of prebuilt views, one per photo. count is cached when the list is
 * set, so setItems must follow any change to the list before notifyDataSetChanged. Returning
 * POSITION_NONE makes every notify rebuild all pages.
 */
final class PhotoPagerAdapter extends PagerAdapter {
	private int count;
	private ArrayList<View> items;
	
	public PhotoPagerAdapter(ArrayList<View> items){
		this.items = items;
		this.count = (items == null) ? 0 : items.size();
	}

	public final void setItems(ArrayList<View> items) {
		this.items = items;
		this.count = (items == null) ? 0 : items.size();
	}
	
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(items.get(position % count));
	}
	
	@Override
	public final void finishUpdate(View arg0) {
	}
	
	@Override
	public final int getCount() {
		return count;
	}
	
	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
	public final Object instantiateItem(View container, int position) {
		try {
			((ViewPager) container).addView(items.get(position % count), 0);
		} catch (Exception e) {
		}
		// Errors from addView are ignored and the same view is returned as the page key, which
		// isViewFromObject compares by identity.
		return items.get(position % count);
	}
	
	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
