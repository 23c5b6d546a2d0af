/*
 * Click listener that passes every click, with its view, to the generated activity's
 * onButtonClick.
 */
package com.melmetec.lemeng.login;

import android.view.View;

final class FindPwdSecondClickListener implements View.OnClickListener {
	private FindPwdActivity_ activity;
	
	FindPwdSecondClickListener(FindPwdActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.onButtonClick(view);
	}
}
