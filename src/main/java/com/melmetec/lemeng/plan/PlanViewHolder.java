/*
 * Caches the header row's avatar, name, supervisor name, time and edit views, and stores itself as
 * the view's tag so PlanAdapter can fetch it back with getTag.
 */
package com.melmetec.lemeng.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;

final class PlanViewHolder {

	ImageView avatarView;
	
	TextView nameView;
	
	TextView superviserNameView;
	
	TextView timeView;
	
	LinearLayout editLayout;

	public PlanViewHolder(View view) {
		avatarView = (ImageView) view.findViewById(R.id.iv_icon);
		view.findViewById(R.id.plan_edit_img);
		nameView = (TextView) view.findViewById(R.id.tv_name);
		superviserNameView = (TextView) view.findViewById(R.id.superviser_name);
		timeView = (TextView) view.findViewById(R.id.plan_time);
		editLayout = (LinearLayout) view.findViewById(R.id.plan_edit_ll);
		// PlanAdapter's getTag lookup relies on this call for every newly inflated row.
		view.setTag(this);
	}

}
