/*
 * Binds MineCreditsActivity's credits text view once the layout is set, wires the detail row's
 * click, and sets the action bar title with an up arrow. onCreate points annotation callbacks at
 * this instance's notifier, and each setContentView overload fires it, so onViewChanged runs after
 * a layout is set.
 */
package com.melmetec.lemeng.mine.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineCreditsActivity_ extends MineCreditsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews finder)
    {
        finder.findViewById(R.id.btn_sign);
        creditsText = (TextView)finder.findViewById(R.id.tv_mine_credits);
        // The listener is attached only if the layout contains the row.
        View view = finder.findViewById(R.id.rl_credits_mx);
        if(view != null)
            view.setOnClickListener(new CreditsRecordClickListener(this));
        getActionBar().setTitle("我的积分");
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Routes registrations made during super.onCreate to annotationHelper, then restores the
        // previous notifier before the layout is set.
        OnViewChangedNotifier resetHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(resetHelper);
        setContentView(R.layout.activity_mine_credits);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below platform level 5, key code 4 on its first press calls onBackPressed, and super
        // still handles the key.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        // Notifying after the layout is set means the views exist when onViewChanged looks them
        // up.
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

}
