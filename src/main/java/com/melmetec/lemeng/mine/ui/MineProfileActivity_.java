/*
 * Subclass that binds the profile screen's views and click handlers once content is set, then runs
 * initProfileViews. onCreate makes its own notifier current and registers itself, and each
 * setContentView variant triggers onViewChanged. That method looks up every annotated field by id,
 * attaches one listener per clickable row, and only then calls the profile setup.
 */
package com.melmetec.lemeng.mine.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views and click listeners for MineProfileActivity. Starting this class, not
 * MineProfileActivity, is what sets the annotated fields.
 */
public final class MineProfileActivity_ extends MineProfileActivity implements
        HasViews, OnViewChangedListener {

    /**
     * One per instance, so view-change events for this activity reach only this activity.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Field names differ from the layout ids; the mapping here, e.g. img_avatar to avatarView,
        // is what decides which view each field holds.
        avatarView = ((ImageView) hasViews.findViewById(R.id.img_avatar));
        nicknameInput = ((EditText) hasViews.findViewById(R.id.et_nickname));
        genderText = ((TextView) hasViews.findViewById(R.id.tv_gender));
        heightText = ((TextView) hasViews.findViewById(R.id.tv_height));
        weightText = ((TextView) hasViews.findViewById(R.id.tv_weight));
        birthText = ((TextView) hasViews.findViewById(R.id.tv_birth));
        cityText = ((TextView) hasViews.findViewById(R.id.tv_city));
        // Each clickable view is checked for null so a layout without it just skips that listener
        // instead of failing.
        View _const_rl_avatar = hasViews.findViewById(R.id.rl_avatar);
        if (_const_rl_avatar != null) {
            _const_rl_avatar.setOnClickListener(new ProfileClickListener1(this));
        }
        View _const_tv_gender = hasViews.findViewById(R.id.tv_gender);
        if (_const_tv_gender != null) {
            _const_tv_gender.setOnClickListener(new ProfileClickListener2(this));
        }
        View _const_tv_height = hasViews.findViewById(R.id.tv_height);
        if (_const_tv_height != null) {
            _const_tv_height.setOnClickListener(new ProfileClickListener3(this));
        }
        View _const_tv_weight = hasViews.findViewById(R.id.tv_weight);
        if (_const_tv_weight != null) {
            _const_tv_weight.setOnClickListener(new ProfileClickListener4(this));
        }
        View _const_tv_birth = hasViews.findViewById(R.id.tv_birth);
        if (_const_tv_birth != null) {
            _const_tv_birth.setOnClickListener(new ProfileClickListener5(this));
        }
        View _const_tv_city = hasViews.findViewById(R.id.tv_city);
        if (_const_tv_city != null) {
            _const_tv_city.setOnClickListener(new ProfileClickListener6(this));
        }
        View _const_btn_save = hasViews.findViewById(R.id.btn_save);
        if (_const_btn_save != null) {
            _const_btn_save.setOnClickListener(new ProfileClickListener7(this));
        }
        // Runs last, after every field above is assigned, because initProfileViews writes into
        // those views.
        initProfileViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration below goes to it, while
        // keeping the prior one to put back.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // super.onCreate runs while this notifier is still current.
        super.onCreate(savedInstanceState);
        // Restores the prior notifier so other components are not bound to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout only after registration, so the resulting notification binds views and
        // runs setup.
        setContentView(R.layout.activity_mine_profile);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Each setContentView variant notifies, so setting content again rebinds views and runs
        // initProfileViews again.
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
        // On SDK levels below 5 a first back press is routed to onBackPressed by hand; the key
        // then still goes to the default handler.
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
