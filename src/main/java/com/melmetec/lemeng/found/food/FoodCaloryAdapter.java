/*
 * Binds the search screen's rows to the activity's foods list, so the row count and each row's
 * data come straight from that list, which the search callback fills and then signals with
 * notifyDataSetChanged. Each row shows the food name and its calory followed by a unit, and row
 * views are recycled through a tag that holds their two text views.
 */
package com.melmetec.lemeng.found.food;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.Food;
import com.melmetec.lemeng.widget.MarqueeText;

final class FoodCaloryAdapter extends BaseAdapter {

	private FoodCaloryActivity activity;
	
	
	FoodCaloryAdapter(FoodCaloryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.foods.size();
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
		FoodCaloryItemHolder holder;

		// Only a new row is inflated and has its views looked up and set selected; a recycled row
		// gets both views back from its tag.
		if (convertView == null) {
			holder = new FoodCaloryItemHolder();
			convertView = this.activity.getLayoutInflater().inflate(R.layout.food_calory_search_item, null);
			holder.nameView = (MarqueeText) convertView.findViewById(R.id.tv_foodName);
			holder.nameView.setSelected(true);
			holder.caloryView = (MarqueeText) convertView.findViewById(R.id.tv_foodCalory);
			holder.caloryView.setSelected(true);
			convertView.setTag(holder);
		} else {
			holder = (FoodCaloryItemHolder) convertView.getTag();
		}

		Food food = this.activity.foods.get(position);
		holder.nameView.setText(food.getName());

		StringBuilder builder = new StringBuilder().append(food.getCalory())
				.append(this.activity.getString(R.string.food_unit));
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				builder);
		int color = this.activity.getResources().getColor(R.color.green_actionbar);
		// Only the calory number is coloured, not the unit: for a calory of "52" the span covers
		// characters 0 to 2.
		spannableStringBuilder.setSpan(new ForegroundColorSpan(color), 0,
				food.getCalory().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.caloryView.setText(spannableStringBuilder);
		return convertView;
	}

}
