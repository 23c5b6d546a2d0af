/*
 * Builds the swipe menu for the rows of the fragment's title list. It adds two items in a fixed
 * order: first one on the gray line colour, then one on the orange line colour. Both items are 90
 * dp wide and have white titles of size 20. Their titles are fixed strings, and only their
 * position in the menu tells them apart.
 */
package com.melmetec.lemeng.plan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.SwipeMenu;
import com.melmetec.lemeng.widget.SwipeMenuCreator;
import com.melmetec.lemeng.widget.SwipeMenuItem;

final class PlanDetailMenuCreator implements SwipeMenuCreator {
	private PlanDetailFragment fragment;

	PlanDetailMenuCreator(PlanDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		// The first menu item is built with the fragment's activity as its context, so the
		// fragment must be attached when the menu is created.
		SwipeMenuItem callItem = new SwipeMenuItem(fragment.getActivity());
		callItem.setBackground(new ColorDrawable(fragment.getResources()
				.getColor(R.color.plan_detail_item_gray_line)));
		// The 90 dp width is converted to pixels with the current display metrics, so it grows
		// with screen density: at density 2.0 it becomes 180 pixels. The result is cut down to a
		// whole number.
		callItem.setWidth((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 90, fragment.getResources()
						.getDisplayMetrics()));
		callItem.setTitle("提建议");
		callItem.setTitleSize(20);
		callItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(callItem);
		// create "give up" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
		// set item title
		deleteItem.setTitle("放弃");
		// set item background
		deleteItem.setBackground(new ColorDrawable(fragment.getResources()
				.getColor(R.color.plan_detail_item_orange_line)));
		// set item width
		deleteItem.setWidth((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 90, fragment.getResources()
						.getDisplayMetrics()));
		// The title size and colour match the first item, so both menu items look the same apart
		// from their background.
		deleteItem.setTitleSize(20);
		deleteItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(deleteItem);
	}
}
