/*
 * Passes clicks to RegisterActivity's onViewClicked, which branches on the view id; it is attached
 * to the register button.
 */
package com.melmetec.lemeng.login;

import android.view.View;

final class RegisterSubmitClickListener implements View.OnClickListener {
	private RegisterActivity_ activity;
	
	RegisterSubmitClickListener(RegisterActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.onViewClicked(view);
	}
}
