/*
 * Concrete register screen that wires views and clicks for RegisterActivity. onCreate installs its
 * own notifier while the superclass onCreate runs, restores the previous one, then sets the
 * layout. Each setContentView variant fires onViewChanged, which looks up the fields by id,
 * attaches one forwarding click listener to each of three views, and calls initViews. onKeyDown
 * calls onBackPressed for the back key on SDK levels below 5.
 */
package com.melmetec.lemeng.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivity_ extends RegisterActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout here triggers onViewChanged, so view lookup and initViews happen
		// after the superclass onCreate.
		setContentView(R.layout.activity_register);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		agreementCheckBox = ((CheckBox) hasViews.findViewById(R.id.cb_agreement));
		codeEdit = ((EditText) hasViews.findViewById(R.id.et_register_code));
		passwordEdit = ((EditText) hasViews.findViewById(R.id.et_register_pwd));
		phoneEdit = ((EditText) hasViews.findViewById(R.id.et_register_account));
		registerButton = ((Button) hasViews.findViewById(R.id.btn_register));
		verifyCodeButton = ((Button) hasViews.findViewById(R.id.btn_get_verify_code));
		// A listener is attached only when the id exists in the layout; a missing view is skipped,
		// and its field stays null.
		View view_btn_get_verify_code = hasViews.findViewById(R.id.btn_get_verify_code);
		if (view_btn_get_verify_code != null) {
			view_btn_get_verify_code.setOnClickListener(new RegisterVerifyCodeClickListener(this));
		}
		View view_btn_register = hasViews.findViewById(R.id.btn_register);
		if (view_btn_register != null) {
			view_btn_register.setOnClickListener(new RegisterSubmitClickListener(this));
		}
		View view_iv_agreement = hasViews.findViewById(R.id.iv_agreement);
		if (view_iv_agreement != null) {
			view_iv_agreement.setOnClickListener(new RegisterAgreementClickListener(this));
		}
		// initViews runs after every field is assigned, because it uses registerButton.
		initViews();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key; a repeat count of 0 means only the first press, not a held
		// key.
		if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

}
