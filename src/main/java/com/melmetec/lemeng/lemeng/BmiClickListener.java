/*
 * Set by PlanFragment on the ll_bmi view, it passes each click and its view to onFragmentClick.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class BmiClickListener implements View.OnClickListener {

	private PlanFragment owner;

	BmiClickListener(PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onFragmentClick(v);
	}
}
