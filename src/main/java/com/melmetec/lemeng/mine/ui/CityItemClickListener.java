/*
 * Returns the tapped city to the caller and closes CityActivity.
 */
package com.melmetec.lemeng.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


final class CityItemClickListener implements AdapterView.OnItemClickListener {
	private CityActivity activity;

	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MineProfileActivity_.class);
		// The position indexes filteredCities, which must be in the same order as the list on
		// screen.
		intent.putExtra("cityCode", activity.filteredCities.get(position).getId());
		intent.putExtra("cityName", activity.filteredCities.get(position).getName());
		// The caller gets result code 4, with the city's id as cityCode and its name as cityName.
		activity.setResult(4, intent);
		activity.finish();
	}
}
