/*
 * Opens PlanDetailActivity for the tapped diet plan, passing three extras: the Project at that
 * position of FoodPlanListActivity's filtered list, its isadd flag and the activity's users list.
 */
package com.melmetec.lemeng.plan.food;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.model.Project;
import com.melmetec.lemeng.plan.PlanDetailActivity;

import java.io.Serializable;

final class FoodPlanItemClickListener implements AdapterView.OnItemClickListener {
    private FoodPlanListActivity activity;

    FoodPlanItemClickListener(FoodPlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, PlanDetailActivity.class);
        // The position indexes projects directly, which matches FoodPlanListAdapter drawing row i
        // from projects.get(i); the Project is cast to Serializable for the extra.
        intent.putExtra("isAdd", activity.projects.get(position).isIsadd());
        intent.putExtra("addPlanList", (Serializable) activity.projects.get(position));
        intent.putExtra("plan", activity.users);
        activity.startActivity(intent);
    }
}
