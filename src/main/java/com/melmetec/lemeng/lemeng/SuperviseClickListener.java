/*
 * Set by PlanFragment on the iv_supervise view, it passes each click and its view to
 * onFragmentClick.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class SuperviseClickListener implements View.OnClickListener {

	private PlanFragment owner;

	SuperviseClickListener(PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onFragmentClick(v);
	}
}
