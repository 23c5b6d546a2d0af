/*
 * Introductory pager. initPages inflates one page per image id and shows the begin button, with
 * this activity as its listener, only on the last page. It then sets a page transformer and an
 * adapter that read pageViews. Tapping begin stores has_lanuch true in the lemeng preferences,
 * which SplashConfigCallback reads to route past this screen, and opens login.
 */
package com.melmetec.lemeng.login;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_what_new)
public class WhatNewActivity extends BaseActivity {

	@ViewById
	ViewPager pager;

	/**
	 * Five images, so five pages; the begin button lands on the fifth.
	 */
	private int[] pageImageIds = new int[] { R.drawable.welcome_icon1,
			R.drawable.welcome_icon2, R.drawable.welcome_icon3,
			R.drawable.welcome_icon4, R.drawable.welcome_icon5 };

	/**
	 * Filled once in initPages; WhatNewPagerAdapter reads this list by position, so its size is
	 * the page count.
	 */
	ArrayList<View> pageViews = new ArrayList<View>();
	
	@AfterViews
    final void initPages() {
		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();
		display.getHeight();
		for (int i = 0; i < pageImageIds.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.pager_item, null);
			ImageView imgView = (ImageView) view.findViewById(R.id.img_background);
			imgView.setImageResource(pageImageIds[i]);
			// With five ids the last index is 4, so only the fifth page gets the button.
			if (i == pageImageIds.length - 1) {
				Button button = (Button) view.findViewById(R.id.btn_begin);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(this);
			}
			pageViews.add(view);
		}
		pager.setPageTransformer(true, new WhatNewPageTransformer());
		pager.setAdapter(new WhatNewPagerAdapter(this));
	}

	@Override
	public void onClick(View view) {
		// The superclass onClick runs first, before the id switch.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_begin:
			SharedPreferences sharePref = getSharedPreferences("lemeng", 0);
			SharedPreferences.Editor editor = sharePref.edit();
			editor.putBoolean("has_lanuch", true);
			// commit writes synchronously, so the flag is saved before login opens.
			editor.commit();
			openActivity(LoginActivity_.class, true);
			break;

		default:
			break;
		}
	}
}
