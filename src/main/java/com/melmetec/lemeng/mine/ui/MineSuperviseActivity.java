/*
 * Lets the user switch supervising on or off. The radio group starts checked from
 * AppContext.user.getIs_supervise(). On confirm, the choice is posted as "1" or "0" together with
 * the session token to editUserUrl while a progress indicator is shown. SuperviseResultCallback
 * receives the same value so it can apply it when the answer arrives.
 */
package com.melmetec.lemeng.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成为监督人：开启或关闭监督，保存后把新状态（"1" 开启，"0" 关闭）返回给菜单
 */
public class MineSuperviseActivity extends BaseActivity {

	private RadioGroup superviseGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_supervise);
		getActionBar().setTitle("成为监督人");
		getActionBar().setDisplayHomeAsUpEnabled(true);

		superviseGroup = (RadioGroup) findViewById(R.id.rg_supervise);
		// Only the exact string "1" selects "on"; a null user, a null flag or any other value
		// selects "off".
		if (AppContext.user != null && "1".equals(AppContext.user.getIs_supervise())) {
			((RadioButton) findViewById(R.id.rb_supervise_on)).setChecked(true);
		} else {
			((RadioButton) findViewById(R.id.rb_supervise_off)).setChecked(true);
		}
		findViewById(R.id.btn_supervise_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_supervise_confirm) {
			// Any checked id other than rb_supervise_on, including no selection (-1), sends "0".
			String superviseNum = superviseGroup.getCheckedRadioButtonId() == R.id.rb_supervise_on ? "1"
					: "0";
			JSONObject params = new JSONObject();
			try {
				params.put("session", AppContext.token);
				params.put("is_supervise", superviseNum);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpClient.postWithProgress(ApiUrls.editUserUrl, params,
					new SuperviseResultCallback(this, superviseNum));
		}
	}
}
