/*
 * Static screen that only sets its layout and an action bar title with an up button; it loads no
 * data.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.app.ActionBar;
import android.os.Bundle;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;

public class MengYouStrategyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meng_you_strategy);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("檬友攻略");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
