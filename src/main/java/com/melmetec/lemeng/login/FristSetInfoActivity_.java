/*
 * Subclass that binds the first-time info screen's text views, gender radio group and male button
 * by id. It gives each clickable field and the confirm button its own click listener, and checks
 * male by default. onCreate installs this object's notifier around the parent's onCreate so that
 * this object is registered as the listener, restores the previous notifier, then sets the layout.
 * Every setContentView overload then triggers onViewChanged. On old SDK levels it also sends the
 * back key to onBackPressed.
 */
package com.melmetec.lemeng.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FristSetInfoActivity_ extends FristSetInfoActivity implements
        HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews) {
        heightText = ((TextView) hasViews.findViewById(R.id.tv_height));
        maleRadio = ((RadioButton) hasViews.findViewById(R.id.rb_male));
        categoryText = ((TextView) hasViews.findViewById(R.id.tv_lose_category));
        cityText = ((TextView) hasViews.findViewById(R.id.tv_city));
        genderGroup = ((RadioGroup) hasViews.findViewById(R.id.rg_gender));
        weightText = ((TextView) hasViews.findViewById(R.id.tv_weight));
        birthText = ((TextView) hasViews.findViewById(R.id.tv_birth));
        // Each clickable view gets a new listener object holding this screen; a view missing from
        // the layout is skipped.
        View _const_tv_city = hasViews.findViewById(R.id.tv_city);
        if (_const_tv_city != null) {
            _const_tv_city.setOnClickListener(new FristSetInfoClickListener(this));
        }
        View _const_tv_weight = hasViews.findViewById(R.id.tv_weight);
        if (_const_tv_weight != null) {
            _const_tv_weight.setOnClickListener(new FristSetInfoClickListener(this));
        }
        View _const_tv_height = hasViews.findViewById(R.id.tv_height);
        if (_const_tv_height != null) {
            _const_tv_height.setOnClickListener(new FristSetInfoClickListener(this));
        }
        View _const_tv_birth = hasViews.findViewById(R.id.tv_birth);
        if (_const_tv_birth != null) {
            _const_tv_birth.setOnClickListener(new FristSetInfoClickListener(this));
        }
        View _const_tv_lose_category = hasViews.findViewById(R.id.tv_lose_category);
        if (_const_tv_lose_category != null) {
            _const_tv_lose_category.setOnClickListener(new FristSetInfoClickListener(this));
        }
        View _const_btn_confirm = hasViews.findViewById(R.id.btn_confirm);
        if (_const_btn_confirm != null) {
            _const_btn_confirm.setOnClickListener(new FristSetInfoClickListener(this));
        }
        // Male is preselected, which matches submitInfo's fallback of "1". rb_male must exist in
        // the layout, or this line throws.
        maleRadio.setChecked(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swapping in this screen's notifier during super.onCreate makes the registration below
        // attach to it. The old notifier is restored right after, so later registrations go to
        // that one.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds the fields before any click can
        // reach them.
        setContentView(R.layout.activity_weight_high);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Each overload notifies only after the parent has set the content, so findViewById can
        // see the new views.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, a first, non-repeated back press calls onBackPressed; the event still
        // goes to the parent.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
