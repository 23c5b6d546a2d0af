/*
 * Passes each click straight to the activity's onTabClick, the same target as
 * CurrencyDetailClickListener, so both tab listeners share one handler.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;

final class CurrencyDetailSecondClickListener implements View.OnClickListener{
	private CurrencyDetailActivity_ activity;
	CurrencyDetailSecondClickListener(CurrencyDetailActivity_ activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
			activity.onTabClick(v);
	}

}
