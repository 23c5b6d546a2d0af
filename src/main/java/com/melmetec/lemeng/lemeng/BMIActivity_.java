/*
 * Subclass that binds BMIActivity's view fields and then runs initViews whenever content is set.
 * onCreate makes this instance's notifier current while the base onCreate runs, so the listener
 * registration lands on it. It then restores the previous notifier and sets the layout. Each
 * setContentView overload notifies, which calls onViewChanged to look up the views by id.
 */
package com.melmetec.lemeng.lemeng;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BMIActivity_
    extends BMIActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to come before the registration and wrap super.onCreate; otherwise this
        // listener would be registered on whichever notifier was current at the time.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_bmi);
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
        // Below SDK level 5, a first, non-repeated Back press is routed to onBackPressed, and the
        // event is still passed on to the base handler afterwards.
        if ((SdkVersionHelper.getSdkInt()< 5)) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned before initViews because initViews uses all four without null
        // checks; an id missing from the layout leaves its field null.
        bmiImage = ((ImageView) hasViews.findViewById(R.id.iv_bmi));
        bmiIndicator = ((TextView) hasViews.findViewById(R.id.iv_bmi_indicator));
        weightStatusText = ((TextView) hasViews.findViewById(R.id.tv_weight_status));
        bmiValueText = ((TextView) hasViews.findViewById(R.id.tv_bmi));
        initViews();
    }

}
