/*
 * Binds FitnessActivity's tab strip and pager by id, then runs initFitnessViews, which needs both.
 * onCreate makes this instance's notifier current only while super.onCreate runs, registering the
 * activity with it, and then restores the previous notifier. After that, setContentView inflates
 * the layout and thereby calls onViewChanged. onKeyDown handles the back key directly only below
 * SDK 5.
 */
package com.melmetec.lemeng.mine.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.PagerSlidingTabStrip;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FitnessActivity_
    extends FitnessActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during super.onCreate land on this notifier; afterwards the previous
        // notifier is made current again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_supervise);
    }

    /**
     * Each overload notifies only after super has set the content, so the lookups in onViewChanged
     * find the inflated views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initFitnessViews calls methods on both fields, so the layout must contain both ids.
        tabStrip = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.tabs));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.pager));
        initFitnessViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event always continues to super; the extra onBackPressed call happens only below SDK
        // 5, and only for a first, non-repeated press.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    {
                        if (event.getRepeatCount() == 0) {
                            onBackPressed();
                        }
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
