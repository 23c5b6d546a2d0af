/*
 * Lays out the nutrient table: row 0 is a fixed header and each further row at position i+1 pairs
 * elements[i] with values[i]. Rows are for display only, since isEnabled is false for every
 * position.
 */
package com.melmetec.lemeng.found.food;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;

final class FoodDetailAdapter extends BaseAdapter {
	private FoodDetailActivity activity;

	FoodDetailAdapter(FoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
	    int length = activity.elements.length;
		// One header row plus one row per label; with four labels the count is 5, and with none it
		// is the header alone.
		return length == 0 ? 1 : length + 1;

	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final boolean isEnabled(int position) {
		return false;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		FoodDetailItemHolder holder;
		if (convertView == null) {
			holder = new FoodDetailItemHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.food_detail_item, null);
			holder.row = (RelativeLayout) convertView
					.findViewById(R.id.rl_detail_item);
			holder.typeView = (TextView) convertView
					.findViewById(R.id.tv_unit_type);
			holder.weightView = (TextView) convertView
					.findViewById(R.id.tv_unit_weight);

			convertView.setTag(holder);
		} else {
			holder = (FoodDetailItemHolder) convertView.getTag();
		}

		// Every branch sets background, text, size and colour, because a recycled row may still
		// carry the other kind of row's look.
		if (position == 0) {
			// title行
			holder.row.setBackgroundResource(R.drawable.s_top_round);
			holder.typeView.setText("营养元素");
			holder.typeView.setTextSize(16);
			holder.weightView.setText("含量/ 100克");
			holder.weightView.setTextSize(16);
			holder.typeView.setTextColor(Color.DKGRAY);
			holder.weightView.setTextColor(Color.DKGRAY);
		} else {
			// 非title行
			if (position == activity.elements.length) {
				holder.row.setBackgroundResource(R.drawable.s_bottom_round);
			} else {
				holder.row.setBackgroundColor(activity.getResources().getColor(
						R.color.color_white));
			}
			// Data rows are shifted by one for the header, so position 1 shows elements[0] and
			// values.get(0).
			holder.typeView.setText(activity.elements[position - 1]);
			holder.typeView.setTextSize(14);
			holder.weightView.setText(activity.values.get(position - 1));
			holder.weightView.setTextSize(14);
			holder.typeView.setTextColor(activity.getResources().getColor(
					R.color.color_gray_808080));
			holder.weightView.setTextColor(activity.getResources().getColor(
					R.color.color_gray_808080));
		}

		return convertView;
	}

}
