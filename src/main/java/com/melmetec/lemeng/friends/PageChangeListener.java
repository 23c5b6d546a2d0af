/*
 * Tracks the page the user has settled on in PhotoActivity.currentPosition, the index
 * DeletePhotoListener uses to pick which photo to remove; scroll callbacks are ignored.
 */
package com.melmetec.lemeng.friends;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private PhotoActivity activity;

	PageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.currentPosition = position;
	}

}
