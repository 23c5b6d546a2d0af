/*
 * Day-strip adapter for PlanDetailFragment: each entry is one day's list of missions, labelled
 * from its first mission's day. The current entry reads "today", or "tomorrow" when currentDay is
 * -1, others use the missions_day format; every entry shows the fragment's customText, and the
 * entry matching selectedPosition shows its selected layout.
 */
package com.melmetec.lemeng.plan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.Missions;

import java.util.ArrayList;

final class PlanDayAdapter extends BaseAdapter {

	private PlanDetailFragment planFragment;

	private ArrayList<ArrayList<Missions>> days = new ArrayList<ArrayList<Missions>>();

	private String dayText;

	private PlanDetailHolder holder;

	private String dayFormat;

	/**
	 * -1 matches no position, so no entry starts selected until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public PlanDayAdapter(PlanDetailFragment f,
			ArrayList<ArrayList<Missions>> dl) {
		this.planFragment = f;
		this.days = dl;
		dayFormat = f.getResources().getString(R.string.missions_day);
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public final int getCount() {
		return days.size();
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh view and builds a new holder; convertView is not reused.
		View view = planFragment.getActivity().getLayoutInflater().inflate(
				R.layout.plan_show_detail_horizontal_item, null);
		holder = new PlanDetailHolder();

		holder.selectedLayout = (FrameLayout) view
				.findViewById(R.id.plan_show_detail_horizontal_selected_fl);
		holder.unselectedLayout = (FrameLayout) view
				.findViewById(R.id.plan_show_detail_horizontal_unselected_fl);
		holder.dayView = (TextView) view
				.findViewById(R.id.plan_show_detail_horizontal_selected_day_tv);
		holder.hourView = (TextView) view
				.findViewById(R.id.plan_show_detail_horizontal_selected_hour_tv);
		holder.unselectedView = (TextView) view
				.findViewById(R.id.plan_show_detail_horizontal_unselected_tv);
		view.setTag(holder);

		// Each inner list needs at least one mission, since get(0) supplies the day fed into the
		// missions_day format.
		dayText = String.format(dayFormat, days.get(position).get(0).getDay());
		// currentDay -1 maps to position 0, which then reads "tomorrow"; e.g. currentDay 2 makes
		// position 2 read "today".
		int current = planFragment.currentDay == -1 ? 0 : planFragment.currentDay;
		if (position == current) {
			if (planFragment.currentDay == -1) {
				holder.dayView.setText("明天");
			} else {
				holder.dayView.setText("今天");
			}
		} else {
			holder.dayView.setText(dayText);
		}
		holder.hourView.setText(planFragment.customText);
		holder.unselectedView.setText(days.get(position).get(0).getDay());
		// Only the selected entry changes visibility; the others keep the layout's defaults.
		if (position == selectedPosition) {
			holder.selectedLayout.setVisibility(View.VISIBLE);
			holder.unselectedLayout.setVisibility(View.INVISIBLE);
		}

		return view;
	}
}
