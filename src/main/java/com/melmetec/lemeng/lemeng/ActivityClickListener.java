/*
 * Forwards each click on the view it is set on to the activity's onSaveClicked, passing the
 * clicked view.
 */
package com.melmetec.lemeng.lemeng;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {

    private TargetWeightActivity_ activity;

    ActivityClickListener(TargetWeightActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSaveClicked(v);
    }
}
