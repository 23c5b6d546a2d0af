/*
 * Builds the header's swipe menu from two 90dp items in a fixed order, each with its own resource
 * background color and white 20-size title: the "提建议" item at index 0 and the "放弃" item at index
 * 1. These are the indexes that ShowFoodPlanMenuItemClickListener switches on.
 */
package com.melmetec.lemeng.plan.food;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.SwipeMenu;
import com.melmetec.lemeng.widget.SwipeMenuCreator;
import com.melmetec.lemeng.widget.SwipeMenuItem;

final class ShowFoodPlanSwipeMenuCreator implements SwipeMenuCreator {
    private ShowFoodPlanListActivity activity;

    ShowFoodPlanSwipeMenuCreator(ShowFoodPlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(this.activity);
        item.setBackground(new ColorDrawable(this.activity.getResources().getColor(R.color.plan_detail_item_gray_line)));
        // applyDimension converts 90 dp to pixels for the current screen density, so at a density
        // of 3.0 the width is 270 px.
        item.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0F,
                this.activity.getResources().getDisplayMetrics()));
        item.setTitle("提建议");
        item.setTitleSize(20);
        item.setTitleColor(Color.WHITE);
        // The order of the addMenuItem calls sets each item's menu index, so swapping them would
        // swap what the two actions do.
        menu.addMenuItem(item);
        SwipeMenuItem centerItem = new SwipeMenuItem(this.activity);
        centerItem.setTitle("放弃");
        centerItem.setBackground(new ColorDrawable(this.activity.getResources()
                .getColor(R.color.plan_detail_item_orange_line)));
        centerItem.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0F,
                this.activity.getResources().getDisplayMetrics()));
        centerItem.setTitleSize(20);
        centerItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(centerItem);
    }
}
