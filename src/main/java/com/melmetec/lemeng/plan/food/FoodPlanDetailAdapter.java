/*
 * Fills the food plan detail list with three header rows for breakfast, lunch and dinner, each
 * marked not clickable, followed by one row per mission in the activity's selectedMissions list.
 * Each mission row shows the mission's icon, loaded from the plan base URL as a rounded thumbnail,
 * its name, and its repeat text joined to its detail. The adapter reads selectedMissions on every
 * call, so the owning activity has to notify it after changing that list for the rows to refresh.
 */
package com.melmetec.lemeng.plan.food;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Missions;
import com.melmetec.lemeng.util.CommonUtils;

final class FoodPlanDetailAdapter extends BaseAdapter {
	private ShowFoodPlanListActivity activity;
	/**
	 * These view fields are overwritten on each getView call and only hold the most recently bound
	 * row.
	 */
	private TextView mealText;
	private TextView itemText;
	private View dividerLine;

	public FoodPlanDetailAdapter(final ShowFoodPlanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Count is the mission count plus the three meal header rows; with no missions only the
		// header rows are shown.
		return activity.selectedMissions.size() + 3;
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
		// 前三行为早餐、午餐、晚餐的标题
		if (position == 0 || position == 1 || position == 2) {

			convertView = activity.getLayoutInflater().inflate(R.layout.textview_item, null);
			mealText = (TextView) convertView.findViewById(R.id.text_item_tv);
			mealText.setTextColor(activity.getResources().getColor(R.color.green_actionbar));
			// CommonUtils converts the padding from sp to pixels: 20 on the left, 6 on top and
			// bottom, and none on the right.
			mealText.setPadding(CommonUtils.spToPx(activity, 20), CommonUtils.spToPx(activity, 6), 0, CommonUtils.spToPx(activity, 6));
			if (position == 0) {
				mealText.setText("早餐");
			} else if (position == 1) {
				mealText.setText("午餐");
			} else if (position == 2) {
				mealText.setText("晚餐");
			}
			convertView.setClickable(false);

		}

		else {
			CheckBox checkBox = null;
			convertView = activity.getLayoutInflater().inflate(R.layout.food_show_detail_item, null);
			ImageView iconImage = (ImageView) convertView.findViewById(R.id.plan_mission_item_img);
			itemText = (TextView)convertView.findViewById(R.id.plan_mission_item_tv);
			TextView detailText = (TextView) convertView.findViewById(R.id.plan_mission_item_detail);
			dividerLine = convertView.findViewById(R.id.line_v);
			itemText.setTextColor(activity.getResources().getColor(R.color.plan_detail_item_gray_line));
			itemText.setTextColor(activity.getResources().getColor(R.color.plan_detail_unselected_tv));
			itemText.setTextColor(activity.getResources().getColor(R.color.plan_detail_item_gray_line));
			dividerLine.setVisibility(View.GONE);
			// The missions follow the three meal header rows.
			Missions mission = activity.selectedMissions.get(position - 3);
			// Position 4, for example, binds selectedMissions index 1. The icon URL is
			// ApiUrls.planBaseUrl followed by the mission's icon path.
			ThumbnailLoader.displayRoundedImage(ApiUrls.planBaseUrl + mission.getIcon(), iconImage, 360);
			itemText.setText(mission.getName());
			// Repeat and detail are joined with no separator, so any spacing has to be present in
			// the data already.
			detailText.setText(mission.getRepeat() + mission.getDetail());
			if (checkBox != null) {
				checkBox.setChecked(true);
				checkBox.setClickable(false);
			}

		}
		return convertView;
	}

}
