/*
 * Shows the reported person's avatar, name and nickname from the launching intent and offers two
 * actions. The complain button posts a report containing the session token, type "2" and the
 * project id read in initComplainViews. The service button opens a confirmation dialog whose yes
 * button gets a ComplainSubmitClickListener.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.CommonDialog;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.net.HttpClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_complain)
public class ComplainActivity extends BaseActivity {

	@ViewById
	TextView nicknameView;
	@ViewById
	TextView nameView;
	@ViewById
	ImageView avatarView;
	/**
	 * The dialog is kept in a field so its yes button can be wired after showConfirm; each press
	 * of the service button creates a new one.
	 */
	CommonDialog serviceDialog;
	/**
	 * Read once when the activity is constructed; a token that changes later is not picked up.
	 */
	private String session = AppContext.token;

	/**
	 * Set from the "useProjectId" extra and sent under the key "userProjectId"; null when the
	 * extra is absent.
	 */
	private String useProjectId;

	@Click({ R.id.btn_complain, R.id.btn_service })
	final void onButtonClick(View v) {
		JSONObject reqbody;
		switch (v.getId()) {
		case R.id.btn_complain:
			reqbody = new JSONObject();
			try {
				reqbody.put("session", session);
				reqbody.put("type", "2");
				reqbody.put("userProjectId", useProjectId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Posts with a progress indicator shown; ComplainSuccessCallback handles the reply.
			HttpClient.postWithProgress(ApiUrls.reportPostUrl, reqbody,
					new ComplainSuccessCallback());

			break;
		case R.id.btn_service:

			serviceDialog = new CommonDialog(this, "是否拨打客服电话？");
			serviceDialog.showConfirm();
			serviceDialog.getYesButton()
					.setOnClickListener(new ComplainSubmitClickListener(this));
			break;
		}

	}

	@AfterViews
	final void initComplainViews() {
		getActionBar().setTitle("投诉");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		useProjectId = intent.getStringExtra("useProjectId");
		String name = intent.getStringExtra("name");
		String nickname = intent.getStringExtra("nickname");
		String avatar = intent.getStringExtra("avatar");
		avatar = com.lidroid.xutils.util.DataUtils.avatarUrl(avatar);
		// An empty value from DataUtils.avatarUrl(avatar) shows the default avatar instead of loading.
		if (avatar.equals(""))
			avatarView.setImageResource(R.drawable.avatar_default);
		else {
			ThumbnailLoader.displayImage(avatar, avatarView);
		}

		nicknameView.setText(nickname);
		nameView.setText(name);

	}

}
