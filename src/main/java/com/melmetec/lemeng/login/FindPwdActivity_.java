/*
 * Subclass that wires the reset-password screen: it binds the view fields by id and attaches click
 * listeners whenever content is set. onCreate installs its own notifier while the parent's
 * onCreate runs, so this object is registered as the listener. It then restores the previous
 * notifier and sets the layout, and each setContentView overload calls onViewChanged through that
 * notifier.
 */
package com.melmetec.lemeng.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPwdActivity_ extends FindPwdActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
	
	@Override
	public final void onViewChanged(HasViews hasViews) {
		accountInput = ((EditText) hasViews.findViewById(R.id.et_forget_account));
		repeatPasswordInput = ((EditText) hasViews.findViewById(R.id.et_forget_repwd));
		codeInput = ((EditText) hasViews.findViewById(R.id.et_forget_code));
		passwordInput = ((EditText) hasViews.findViewById(R.id.et_forget_pwd));
		verifyCodeButton = ((Button) hasViews.findViewById(R.id.btn_get_verify_code));
		// The same button is looked up again to get its listener; if the view is missing, it gets
		// no listener and nothing fails.
		View _const_btn_get_verify_code = hasViews.findViewById(R.id.btn_get_verify_code);
		if (_const_btn_get_verify_code != null) {
			_const_btn_get_verify_code.setOnClickListener(new FindPwdFirstClickListener(this));
		}
		View _const_btn_forget_submit = hasViews.findViewById(R.id.btn_forget_submit);
		if (_const_btn_forget_submit != null) {
			_const_btn_forget_submit.setOnClickListener(new FindPwdSecondClickListener(this));
		}
		// The title is set here, after the views are bound.
		setTitle(R.string.forget_pwd);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Swapping the notifier in before super.onCreate makes the registration below land on this
		// screen's notifier. The call after super.onCreate puts back whatever notifier was
		// installed before.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_forget_pwd);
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
		// Only on SDK levels below 5 is the first, non-repeated back press sent to onBackPressed;
		// the key is still passed on to the parent.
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
