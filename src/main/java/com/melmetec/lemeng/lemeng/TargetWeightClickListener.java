/*
 * Set by PlanFragment on the ll_target_weight view, it passes each click and its view to
 * onFragmentClick.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class TargetWeightClickListener implements View.OnClickListener {

	private PlanFragment owner;

	TargetWeightClickListener(PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onFragmentClick(v);
	}
}
