/*
 * Set by PlanFragment on the rl_no_plan view, it passes each click and its view to
 * onFragmentClick.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class NoPlanClickListener implements View.OnClickListener {

	private PlanFragment owner;

	NoPlanClickListener(PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onFragmentClick(v);
	}
}
