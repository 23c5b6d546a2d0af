/*
 * Forwards every click on the views it is set on to the login activity's onButtonClick, passing
 * the clicked view.
 */
package com.melmetec.lemeng.login;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	private LoginActivity_ activity;
	
	LoginClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.onButtonClick(view);
	}
}
