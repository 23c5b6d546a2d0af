/*
 * Shows the current user's flower count, read from AppContext.user in onCreate, under a title with
 * an up button.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;

public class FlowersActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowers);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("我的礼物");
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView flowerNumText = (TextView) findViewById(R.id.tv_flower_num);
        // Read once at creation; a later change to the count appears only when the activity is
        // recreated.
        flowerNumText.setText(AppContext.user.getFlowers() + "朵");
    }
}
