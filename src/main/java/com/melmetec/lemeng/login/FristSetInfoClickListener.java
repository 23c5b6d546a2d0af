/*
 * Click listener that passes every click, with its view, to the generated activity's
 * onButtonClick.
 */
package com.melmetec.lemeng.login;

import android.view.View;

final class FristSetInfoClickListener implements View.OnClickListener {
	private FristSetInfoActivity_ activity;
	
	FristSetInfoClickListener(FristSetInfoActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.onButtonClick(view);
	}
}
