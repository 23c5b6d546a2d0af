/*
 * Binds MsgSettingActivity's views once a layout is set. onCreate installs its own notifier and
 * registers itself while the base onCreate runs, then restores the previous notifier. Each
 * setContentView overload then fires that notifier, which calls onViewChanged to look up the four
 * switches, set the action bar and attach the shared check listener.
 */
package com.melmetec.lemeng.mine.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MsgSettingActivity_ extends MsgSettingActivity implements HasViews,
		OnViewChangedListener {

	private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

	@Override
	public void onViewChanged(HasViews hasViews) {
		shockSwitch = (Switch) hasViews.findViewById(R.id.sw_shock);
		receiveMsgSwitch = (Switch) hasViews.findViewById(R.id.sw_receive_msg);
		groupMsgSwitch = (Switch) hasViews.findViewById(R.id.sw_group_msg);
		voiceSwitch = (Switch) hasViews.findViewById(R.id.sw_voice);

		getActionBar().setTitle("消息设置");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		receiveMsgSwitch.setOnCheckedChangeListener(this);
		groupMsgSwitch.setOnCheckedChangeListener(this);
		shockSwitch.setOnCheckedChangeListener(this);
		voiceSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap covers only super.onCreate, so the registration lands in annotationHelper and
		// not in the notifier that was current before.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
		// Setting the content here triggers onViewChanged; until then the switch fields are null.
		setContentView(R.layout.activity_msg_setting);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		annotationHelper.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		annotationHelper.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		annotationHelper.notifyViewChanged((HasViews) this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below platform version 5, the first press of the back key (code 4, not a repeat) calls
		// onBackPressed, and the event is still passed on.
		if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
}
