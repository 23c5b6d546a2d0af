/*
 * Message settings screen whose layout and switches are bound through AndroidAnnotations. The
 * switch fields stay package-visible so MsgSettingActivity_ can assign them. That subclass
 * registers this class as the listener on four switches.
 */
package com.melmetec.lemeng.mine.ui.setting;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_msg_setting)
public class MsgSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	@ViewById
	Switch shockSwitch;
	@ViewById
	Switch receiveMsgSwitch;
	@ViewById
	Switch groupMsgSwitch;
	@ViewById
	Switch voiceSwitch;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Each toggle prints a label for the switch id; the new checked state is not read or
		// stored.
		switch (buttonView.getId()) {
		case R.id.sw_receive_msg:
			System.out.println("sw_receive_msg");
			break;
		case R.id.sw_notify_msg:
			System.out.println("sw_notify_msg");
			break;
		case R.id.sw_group_msg:
			System.out.println("sw_group_msg");
			break;
		case R.id.sw_shock:
			System.out.println("sw_shock");
			break;
		case R.id.sw_voice:
			System.out.println("sw_voice");
			break;
		default:
			break;

		}
	}

}
