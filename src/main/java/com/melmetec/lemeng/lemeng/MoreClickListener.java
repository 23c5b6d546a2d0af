/*
 * Set by PlanFragment on the tv_more view, it passes each click and its view to onFragmentClick.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

	private PlanFragment owner;

	MoreClickListener(PlanFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onFragmentClick(v);
	}
}
