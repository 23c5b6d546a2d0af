/*
 * Subclass that binds the login screen's two input fields and attaches a click listener to the
 * login, register, forgot-password, Weibo and WeChat views, then runs initViews. onCreate puts
 * this object's notifier in place while the parent's onCreate runs so that this object gets
 * registered, restores the previous notifier and sets the login layout. Each setContentView
 * overload then calls onViewChanged.
 */
package com.melmetec.lemeng.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity implements HasViews,
        OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier =
            new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews) {
        hasViews.findViewById(R.id.ll_input_area);
        hasViews.findViewById(R.id.btn_login);
        // The fields must be bound before initViews runs and before any click reads them.
        accountInput = ((EditText) hasViews.findViewById(R.id.et_login_account));
        passwordInput = ((EditText) hasViews.findViewById(R.id.et_login_pwd));
        // Every listener is a new object holding this screen; views absent from the layout get
        // none.
        View _const_btn_login = hasViews.findViewById(R.id.btn_login);
        if (_const_btn_login != null) {
            _const_btn_login.setOnClickListener(new LoginClickListener(this));
        }
        View _const_btn_regist = hasViews.findViewById(R.id.btn_regist);
        if (_const_btn_regist != null) {
            _const_btn_regist.setOnClickListener(new LoginClickListener(this));
        }
        View _const_btn_forget_pwd = hasViews.findViewById(R.id.btn_forget_pwd);
        if (_const_btn_forget_pwd != null) {
            _const_btn_forget_pwd.setOnClickListener(new LoginClickListener(this));
        }
        View _const_iv_login_weibo = hasViews.findViewById(R.id.iv_login_weibo);
        if (_const_iv_login_weibo != null) {
            _const_iv_login_weibo.setOnClickListener(new LoginClickListener(this));
        }
        View _const_iv_login_weixin = hasViews.findViewById(R.id.iv_login_weixin);
        if (_const_iv_login_weixin != null) {
            _const_iv_login_weixin.setOnClickListener(new LoginClickListener(this));
        }
        // initViews runs last, after all fields and listeners are in place.
        initViews();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap must wrap super.onCreate so the registration below goes to this screen's
        // notifier; afterwards the earlier notifier is restored.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged through the overrides below.
        setContentView(R.layout.activity_login);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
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
        // On SDK levels below 5, a first, non-repeated back press calls onBackPressed. The key
        // still goes on to LoginActivity's double-press exit check.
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
