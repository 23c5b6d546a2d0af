/*
 * Subclass of MineSettingActivity that looks up its views and wires their clicks once a layout is
 * set. onCreate makes viewNotifier the current notifier and registers this activity with it. It
 * restores the previous notifier after super.onCreate and then sets activity_mine_setting. Every
 * setContentView override notifies viewNotifier after the content is in place, and the notifier
 * calls back onViewChanged.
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

/**
 * Binds views and click listeners for MineSettingActivity. Starting this class, not
 * MineSettingActivity, is what sets the annotated fields.
 */
public final class MineSettingActivity_ extends MineSettingActivity implements
        HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; it collects the listeners registered during onCreate and is notified
     * by each setContentView override.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews) {
        wechatText = ((TextView) hasViews.findViewById(R.id.tv_setting_wechat));
        // ids and listeners are parallel arrays, so ids[i] gets listeners[i]. For example,
        // btn_logout at index 8 gets SettingClickListener9. Both arrays must keep the same length
        // and order.
        int[] ids = { R.id.ll_setting_msg, R.id.ll_setting_pwd, R.id.ll_setting_feedback,
                R.id.ll_setting_cache, R.id.ll_setting_service, R.id.ll_setting_wechat,
                R.id.ll_setting_agreement, R.id.ll_setting_about, R.id.btn_logout };
        View.OnClickListener[] listeners = { new SettingClickListener1(this),
                new SettingClickListener2(this), new SettingClickListener3(this),
                new SettingClickListener4(this), new SettingClickListener5(this),
                new SettingClickListener6(this), new SettingClickListener7(this),
                new SettingClickListener8(this), new SettingClickListener9(this) };
        for (int i = 0; i < ids.length; i++) {
            View view = hasViews.findViewById(ids[i]);
            // A layout that lacks one of these ids leaves that entry unwired instead of failing.
            if (view != null) {
                view.setOnClickListener(listeners[i]);
            }
        }
        // Runs only after wechatText and all click listeners are set, so initSettingViews can rely
        // on them.
        initSettingViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swapping in viewNotifier first means the registration on the next line, and any made
        // inside super.onCreate, land in this activity's notifier. The previous notifier is put
        // back right after.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call reaches the override below, which fires notifyViewChanged and so
        // onViewChanged.
        setContentView(R.layout.activity_mine_setting);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        // The notifier fires only after super has installed the content, so findViewById in
        // onViewChanged can find the views.
        super.setContentView(view, params);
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
        // On SDK levels below 5, the first back key press (repeat count 0) calls onBackPressed by
        // hand. The event is still passed to super afterwards.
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
