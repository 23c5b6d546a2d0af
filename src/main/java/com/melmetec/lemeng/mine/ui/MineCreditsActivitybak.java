/*
 * Credits screen with a sign-in button and rows that each open a separate activity, all served by
 * one click handler; onResume shows the balance from AppContext.user.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.ui.credits.CreditsCZActivity;
import com.melmetec.lemeng.mine.ui.credits.EarnTXActivity;
import com.melmetec.lemeng.mine.ui.credits.FlowersActivity;
import com.melmetec.lemeng.mine.ui.credits.MengYouStrategyActivity;
import com.melmetec.lemeng.mine.ui.currency.CurrencyDetailActivity_;
import com.melmetec.lemeng.net.HttpClient;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_mine_credits)
public class MineCreditsActivitybak extends BaseActivity {

	@ViewById
	Button signButton;
	
	@ViewById
	TextView creditsText;
	
	/**
	 * Captured from AppContext.token when the activity is constructed, so a later reassignment of
	 * the token is not seen here.
	 */
	private String session = AppContext.token;


	@Click({R.id.rl_credits_mx, R.id.btn_sign, R.id.rl_credits_zc, R.id.rl_credits_flowers, R.id.rl_credits_mygl, R.id.rl_credits_cz})
	final void onActionClick(View v) {
		switch (v.getId()) {

		//明细
	  	case R.id.rl_credits_mx:
	  		startActivity(new Intent(this, CurrencyDetailActivity_.class));  
	        break;
	       
	  	//充值
	  	case R.id.rl_credits_cz:
	  		startActivity(new Intent(this, CreditsCZActivity.class));  
	  		break;

		//鲜花
		case R.id.rl_credits_flowers:
			startActivity(new Intent(this, FlowersActivity.class));
			break;
		 
		//兑换
		case R.id.rl_credits_zc:
			startActivity(new Intent(this, EarnTXActivity.class));
			break;
	  
		//签到
		case R.id.btn_sign:
			// Sign-in posts a JSON object holding the token under "session" to ApiUrls.signUrl;
			// the reply goes to SignResponseCallback built with this activity.
			JSONObject jo = new JSONObject();	
			try {
				jo.put("session", session);
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			HttpClient.post(ApiUrls.signUrl, jo,	new SignResponseCallback(this));
			break;
			
		//梦游活动规则	
		case R.id.rl_credits_mygl:
			startActivity(new Intent(this, MengYouStrategyActivity.class));	
			break;			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume so the balance reflects changes made on other screens.
		creditsText.setText(AppContext.user.getCredits());
	}	
	
}
