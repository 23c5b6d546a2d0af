/*
 * Supplies the horizontal row of day tabs for the food plan screen. There is one tab per inner
 * list of missions, and each tab is labelled from the first mission's day. getView reads the
 * activity's dayIndex and custom fields for the labels. The owner picks the highlighted tab
 * through setSelectedPosition before the row is redrawn.
 */
package com.melmetec.lemeng.plan.food;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.Missions;

import java.util.ArrayList;

final class FoodPlanDayAdapter extends BaseAdapter {
	private ArrayList<ArrayList<Missions>> missionsByDay = new ArrayList<ArrayList<Missions>>();
	private ShowFoodPlanListActivity activity;
	private HorizontalItemHolder holder;
	private String dayFormat;
	private String dayTitle;
	/**
	 * -1 means no tab is highlighted, because no position matches it.
	 */
	private int selectedPosition = -1;

	public FoodPlanDayAdapter(final ShowFoodPlanListActivity activity, final ArrayList missionsByDay) {
		this.activity = activity;
		this.missionsByDay = missionsByDay;
		this.dayFormat = this.activity.getResources().getString(R.string.missions_day);
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public final int getCount() {
		return missionsByDay.size();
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
		// A fresh view is inflated on every call and convertView is not reused, so each tab is
		// rebuilt from scratch.
		convertView = activity.getLayoutInflater().inflate(R.layout.plan_show_detail_horizontal_item, null);
		holder = new HorizontalItemHolder();
		holder.selectedFrame = (FrameLayout) convertView.findViewById(R.id.plan_show_detail_horizontal_selected_fl);
		holder.unselectedFrame = (FrameLayout) convertView.findViewById(R.id.plan_show_detail_horizontal_unselected_fl);
		holder.selectedDayText = (TextView) convertView.findViewById(R.id.plan_show_detail_horizontal_selected_day_tv);
		holder.selectedHourText = (TextView) convertView.findViewById(R.id.plan_show_detail_horizontal_selected_hour_tv);
		holder.unselectedText = (TextView) convertView.findViewById(R.id.plan_show_detail_horizontal_unselected_tv);
		
		convertView.setTag(holder);
		// Each day's list needs at least one mission, since get(0) on an empty list throws. The
		// missions_day string resource supplies the format, with the day value substituted.
		dayTitle = String.format(dayFormat, missionsByDay.get(position).get(0).getDay());
		//第一天以今天替换
		if(position == (-1 == activity.dayIndex ? 0 : activity.dayIndex)){
			if(activity.dayIndex == -1){
				holder.selectedDayText.setText("明天");
			}else{
				holder.selectedDayText.setText("今天");
			}
		}else{
			holder.selectedDayText.setText(dayTitle);
			
		}
		holder.selectedHourText.setText(activity.custom);
		holder.unselectedText.setText(missionsByDay.get(position).get(0).getDay());
		// Only the selected tab has its frame visibility changed; the other tabs keep the
		// visibility set in the layout.
		if (position == selectedPosition) {
			holder.selectedFrame.setVisibility(View.VISIBLE);
			holder.unselectedFrame.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
