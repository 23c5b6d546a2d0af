/*
 * Forwards every click to the activity's onBackClick, passing the clicked view.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;

final class ExchangeCenterClickListener implements View.OnClickListener{

	private ExchangeCenterActivity_ activity;
	ExchangeCenterClickListener(ExchangeCenterActivity_ activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackClick(v);
	}

}
