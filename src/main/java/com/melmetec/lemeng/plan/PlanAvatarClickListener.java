/*
 * Opens ProfileActivity for the fragment's supervisor when the avatar view is clicked, passing the
 * supervisor id under the extra key "useId".
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.view.View;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.ui.ProfileActivity;

final class PlanAvatarClickListener implements View.OnClickListener {

	private PlanDetailFragment planFragment;

	PlanAvatarClickListener(PlanDetailFragment f) {
		planFragment = f;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Clicks from any other view id are ignored.
		case R.id.iv_icon:
			Intent intent = new Intent();
			intent.putExtra("useId", planFragment.superviser.getId());
			intent.setClass(planFragment.getActivity(), ProfileActivity.class);
			planFragment.startActivity(intent);
			break;
		}
	}

}
