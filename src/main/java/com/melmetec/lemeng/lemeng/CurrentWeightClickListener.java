/*
 * Set by PlanFragment on the ll_current_weight view, it passes each click and its view to
 * onFragmentClick.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class CurrentWeightClickListener implements View.OnClickListener {

	private PlanFragment owner;

	CurrentWeightClickListener(PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onFragmentClick(v);
	}
}
