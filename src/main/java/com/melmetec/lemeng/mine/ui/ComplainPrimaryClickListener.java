/*
 * Click listener that passes each click, with its view, to the activity's shared onButtonClick
 * handler.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

final class ComplainPrimaryClickListener implements View.OnClickListener {

    private ComplainActivity_ activity;

    ComplainPrimaryClickListener(ComplainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onButtonClick(v);
    }
}
