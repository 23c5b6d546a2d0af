/*
 * Click listener that hands each click on its view to the activity's onButtonClick, which adds to
 * or lowers the quantity.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.view.View;

final class AddressClickListener implements View.OnClickListener {
	private UserAddressActivity_ activity;

	AddressClickListener(UserAddressActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onButtonClick(view);
	}
}
