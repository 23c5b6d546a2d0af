/*
 * Set by PlanFragment on the rl_lemeng_add_plan view, it passes each click and its view to
 * onFragmentClick.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class AddPlanClickListener implements View.OnClickListener {

	private PlanFragment owner;

	AddPlanClickListener(PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onFragmentClick(v);
	}
}
