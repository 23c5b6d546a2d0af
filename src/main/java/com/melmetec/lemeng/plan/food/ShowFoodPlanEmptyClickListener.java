/*
 * Item click listener that ignores every tap; ShowFoodPlanListActivity sets it on the detail list.
 */
package com.melmetec.lemeng.plan.food;

import android.view.View;
import android.widget.AdapterView;

final class ShowFoodPlanEmptyClickListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
