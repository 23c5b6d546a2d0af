/*
 * Binds the credits text and sign button of MineCreditsActivitybak, gives each of the six action
 * views its own click listener object, and sets the sign button from today's date. onCreate routes
 * annotation callbacks to this instance's notifier, and each setContentView overload fires it, so
 * all of this reruns whenever a layout is set.
 */
package com.melmetec.lemeng.mine.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MineCreditsActivitybak_ extends MineCreditsActivitybak
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews finder)
    {
        creditsText = (TextView)finder.findViewById(R.id.tv_mine_credits);
        signButton = (Button)finder.findViewById(R.id.btn_sign);
        // Each listener is attached only if the layout contains that view; one view variable is
        // reused for all six lookups.
        View view = finder.findViewById(R.id.rl_credits_cz);
        if(view != null)
            view.setOnClickListener(new CreditsCzClickListener(this));
        view = finder.findViewById(R.id.rl_credits_mx);
        if(view != null)
            view.setOnClickListener(new CreditsMxClickListener(this));
        view = finder.findViewById(R.id.rl_credits_zc);
        if(view != null)
            view.setOnClickListener(new CreditsZcClickListener(this));
        view = finder.findViewById(R.id.rl_credits_flowers);
        if(view != null)
            view.setOnClickListener(new CreditsFlowersClickListener(this));
        view = finder.findViewById(R.id.rl_credits_mygl);
        if(view != null)
            view.setOnClickListener(new CreditsStrategyClickListener(this));
        view = finder.findViewById(R.id.btn_sign);
        if(view != null)
            view.setOnClickListener(new SignClickListener(this));
        getActionBar().setTitle("我的乐币");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Today is formatted as year, month and day with no separators and compared with the
        // stored sign date; a match means the user already signed today.
        if(new SimpleDateFormat("yyyyMMdd").format(new Date()).equals(AppContext.credits.getSign_date()))
        {
            // Disabled so the button cannot be tapped again.
            signButton.setText("已签到");
            signButton.setEnabled(false);
        } else
        {
            // Only the label changes here; the enabled state is left untouched.
            signButton.setText("签到");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Registrations made during super.onCreate go to annotationHelper; the previous notifier
        // is restored before setContentView triggers onViewChanged.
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
        // still receives the key.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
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
