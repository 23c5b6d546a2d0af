/*
 * Subclass that supplies CalorieDetailActivity's view binding. onCreate makes this instance's
 * notifier current while the base onCreate runs and registers itself on it. It then restores the
 * previous notifier and inflates the calorie layout. Any setContentView overload then notifies,
 * and onViewChanged looks up the four text views and the chart by id before running initViews.
 */
package com.melmetec.lemeng.lemeng;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalorieDetailActivity_
    extends CalorieDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order is swap, register, super.onCreate, restore; registering before the swap would
        // attach the listener to the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_calorie);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, a non-repeated Back key is sent to onBackPressed before normal key
        // handling.
        if ((SdkVersionHelper.getSdkInt()< 5)) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        todayCalorieText = ((TextView) hasViews.findViewById(R.id.tv_current_calorie));
        calorieText = ((TextView) hasViews.findViewById(R.id.tv_calorie));
        currentWeightText = ((TextView) hasViews.findViewById(R.id.tv_current_weight));
        totalCalorieText = ((TextView) hasViews.findViewById(R.id.tv_total_calorie));
        // The chart has to be bound here before initViews, which calls it first; a layout without
        // lc_calorie leaves it null and initViews throws.
        calorieChart = ((LineChart) hasViews.findViewById(R.id.lc_calorie));
        initViews();
    }

}
