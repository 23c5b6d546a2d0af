/*
 * Set by PlanFragment on the tv_login view, it passes each click and its view to onFragmentClick.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

	private PlanFragment owner;

	LoginClickListener(PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onFragmentClick(v);
	}
}
