/*
 * Passes clicks to RegisterActivity's onViewClicked, which branches on the view id; it is attached
 * to the agreement view.
 */
package com.melmetec.lemeng.login;

import android.view.View;

final class RegisterAgreementClickListener implements View.OnClickListener {
	private RegisterActivity_ activity;
	
	RegisterAgreementClickListener(RegisterActivity_ activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.onViewClicked(view);
	}
}
