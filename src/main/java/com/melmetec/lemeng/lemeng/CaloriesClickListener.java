/*
 * Set by PlanFragment on the rl_calories view, it passes each click and its view to
 * onFragmentClick.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class CaloriesClickListener implements View.OnClickListener {

	private PlanFragment owner;

	CaloriesClickListener(PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onFragmentClick(v);
	}
}
