/*
 * Earnings screen: every onResume posts the session token to the withdrawal information endpoint.
 * EarnTXCallback then fills the counts and amounts into the layout and stores the withdrawable
 * amount in money. The withdraw button opens CreditsTXActivity_ with that amount as the "money"
 * extra.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class EarnTXActivity extends BaseActivity {

	/**
	 * Set by EarnTXCallback; it stays null until the first response arrives.
	 */
	String money;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
			case R.id.btn_takeout:
				// The underscore subclass is started because it is the one that binds the views.
				Intent intent = new Intent(this, CreditsTXActivity_.class);
				intent.putExtra("money", money);
				startActivity(intent);
				break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_tx);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("我的收益");
        actionBar.setDisplayShowHomeEnabled(true);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	JSONObject jsonObject = new JSONObject();
    	try {
			jsonObject.put("session", AppContext.token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	HttpClient.postWithProgress(ApiUrls.withdrawInformationUrl, jsonObject, new EarnTXCallback(this));
    }
}
