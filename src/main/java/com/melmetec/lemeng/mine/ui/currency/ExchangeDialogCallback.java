/*
 * Reacts to the exchange-success dialog. Whatever choice is made, it dismisses the dialog and
 * opens CurrencyDetailActivity_ with a beginFlag extra of 1.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.content.Intent;

import com.melmetec.lemeng.mine.tool.ChoiceCallback;
import com.melmetec.lemeng.mine.tool.CommonDialog;

final class ExchangeDialogCallback implements ChoiceCallback {
	private final CommonDialog dialog;
	private UserAddressActivity activity;

	ExchangeDialogCallback(UserAddressActivity a, CommonDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public final void onChoice(int choice) {
		dialog.dismissDialog();
		Intent intent=new Intent(activity,CurrencyDetailActivity_.class);
		intent.putExtra("beginFlag", 1);
		activity.startActivity(intent);
	}

}
