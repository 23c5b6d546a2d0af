/*
 * Routes a tap on the plan-kind menu to the next screen: row 0 opens PartPlanListActivity, row 1
 * opens FoodPlanListActivity and row 2 opens ShowYogaActivity, each started from the hosting
 * AllPlanListActivity.
 */
package com.melmetec.lemeng.plan.food;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.plan.PartPlanListActivity;
import com.melmetec.lemeng.plan.yoga.ShowYogaActivity;

final class AllPlanItemClickListener implements AdapterView.OnItemClickListener {
    private AllPlanListActivity activity;

    AllPlanItemClickListener(AllPlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions 0 to 2 start a screen, and any other position does nothing; with the two
        // names in AllPlanListActivity, rows 0 and 1 are the ones shown.
        switch (position) {
            case 0:
                activity.startActivity(new Intent(activity, PartPlanListActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, FoodPlanListActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, ShowYogaActivity.class));
                break;
        }
    }
}
