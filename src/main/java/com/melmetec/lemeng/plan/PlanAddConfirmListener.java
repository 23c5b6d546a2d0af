package com.melmetec.lemeng.plan;

import android.content.DialogInterface;

/**
 * Confirming the add dialog adds the picked project; the invite follows in
 * PlanDetailRefreshCallback.
 */
final class PlanAddConfirmListener implements DialogInterface.OnClickListener {

    private PlanDetailActivity activity;

    PlanAddConfirmListener(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlanDetailActivity.addProject(activity);
    }

}
