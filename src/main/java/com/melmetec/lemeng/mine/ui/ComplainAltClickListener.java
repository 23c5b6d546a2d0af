/*
 * Click listener that forwards every click to the activity's onButtonClick, together with the
 * clicked view.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

final class ComplainAltClickListener implements View.OnClickListener {

    private ComplainActivity_ activity;

    ComplainAltClickListener(ComplainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onButtonClick(v);
    }
}
