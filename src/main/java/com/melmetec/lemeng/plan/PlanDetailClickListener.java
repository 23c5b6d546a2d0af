/*
 * Forwards each click on the views it is attached to to PlanDetailActivity.alertPopw, passing the
 * activity itself.
 */
package com.melmetec.lemeng.plan;

import android.view.View;

final class PlanDetailClickListener implements View.OnClickListener {

    private PlanDetailActivity activity;

    PlanDetailClickListener(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.alertPopw(activity);
    }

}
