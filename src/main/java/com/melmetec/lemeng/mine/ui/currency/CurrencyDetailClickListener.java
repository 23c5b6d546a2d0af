/*
 * Forwards every click to the activity's onTabClick, passing the clicked view so the activity can
 * tell which tab was pressed.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;

final class CurrencyDetailClickListener implements View.OnClickListener{

	private CurrencyDetailActivity_ activity;
	CurrencyDetailClickListener(CurrencyDetailActivity_ activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onTabClick(v);
	}

}
