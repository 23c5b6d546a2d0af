/*
 * Shows the user's credit balance and opens CreditsRecordActivity when the detail row is tapped.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.mine.ui.credits.CreditsRecordActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mine_credits)
public class MineCreditsActivity extends BaseActivity {

	@ViewById
	TextView creditsText;
	
	private String session = AppContext.session;


	/**
	 * Handles clicks on the single view id listed in the annotation.
	 */
	@Click({R.id.rl_credits_mx})
	final void onCreditsItemClick(View v){
		switch (v.getId()) {

		//明细
	  	case R.id.rl_credits_mx:
	  		startActivity(new Intent(this, CreditsRecordActivity.class));  
	     break;

	}
}
	

	/**
	 * Refreshes the balance from AppContext.userAccount each time the screen returns to the front,
	 * so changes made on other screens show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		creditsText.setText(AppContext.userAccount.getCredits());
	}	
	


	
	
	
	
}
