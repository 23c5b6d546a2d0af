/*
 * Handles a tap on a day in the fragment's horizontal day strip. It makes the tapped day the
 * selected one, takes that day's mission group, and scans it again for the noon and evening slots.
 * It then points both adapters at the new day and posts message 1, so PlanDetailHandler scrolls
 * the detail list back to the top.
 */
package com.melmetec.lemeng.plan;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class DayItemClickListener implements AdapterView.OnItemClickListener {

	private PlanDetailFragment fragment;

	DayItemClickListener(PlanDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the day that is already selected returns at once, so the list keeps its scroll
		// position and no message is posted.
		if (fragment.selectedIndex == position) {
			return;
		} else {
			fragment.selectedIndex = position;
			fragment.selectedMissions = fragment.dayGroups.get(fragment.selectedIndex);
			// An index is assigned only on a match, and with several matches the last one wins;
			// for a day with no "12:00" or "18:00" mission the fields keep their earlier values.
			for (int i = 0; i < fragment.selectedMissions.size(); i++) {
				if ("12:00".equals(fragment.selectedMissions.get(i).getTime())) {
					fragment.noonIndex = i;
				} else if ("18:00".equals(fragment.selectedMissions.get(i).getTime())) {
					fragment.eveningIndex = i;
				}
			}
			fragment.detailAdapter.selectDay(fragment.selectedIndex);
			fragment.headerAdapter.setSelectedPosition(fragment.selectedIndex);
			fragment.headerAdapter.notifyDataSetChanged();
			// PlanDetailHandler acts only on what 1. It answers by scrolling the detail list to
			// the top and refreshing the detail adapter.
			Message message = new Message();
			message.what = 1;
			fragment.handler.sendMessage(message);
		}
	}
}
