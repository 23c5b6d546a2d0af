/*
 * Opens PlanDetailActivity for a tapped row of the activity's projectsCategory4 list. The tapped
 * project, its isadd flag, and the activity's superviseTalents and supervisePrice go to the new
 * screen as intent extras.
 */
package com.melmetec.lemeng.plan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.model.Project;

import java.io.Serializable;

final class PartPlanSecondItemClickListener implements AdapterView.OnItemClickListener {

    private PartPlanListActivity activity;

    PartPlanSecondItemClickListener(PartPlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // The position is used directly as an index into projectsCategory4, so the rows shown must
        // follow that list's order.
        intent.putExtra("isAdd", activity.projectsCategory4.get(position).isIsadd());
        intent.setClass(activity, PlanDetailActivity.class);
        intent.putExtra("addPlanList", (Serializable) activity.projectsCategory4.get(position));
        intent.putExtra("plan", activity.superviseTalents);
        intent.putExtra("supervise_price", activity.supervisePrice);

        activity.startActivity(intent);

    }

}
