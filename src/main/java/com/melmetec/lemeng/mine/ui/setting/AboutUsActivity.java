/*
 * Shows the about screen from its layout, with a fixed action-bar title and the up arrow enabled.
 */
package com.melmetec.lemeng.mine.ui.setting;

import android.app.ActionBar;
import android.os.Bundle;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle("关于悦果");
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
}
