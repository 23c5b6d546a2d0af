/*
 * Forwards clicks on the bank card label to the activity's onViewClicked, which opens the card
 * picker.
 */
package com.melmetec.lemeng.mine.ui.credits;

import android.view.View;

final class CreditsTXBankCardListener implements View.OnClickListener {
	private CreditsTXActivity_ activity;
	
	CreditsTXBankCardListener(CreditsTXActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onViewClicked(view);
	}
}
