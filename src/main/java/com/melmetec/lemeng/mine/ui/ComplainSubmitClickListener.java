/*
 * The service call comes first, so the dialog closes only after AppUtils.callService returns; if
 * that call throws, serviceDialog stays open.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

import com.lidroid.xutils.db.sqlite.AppUtils;

/**
 * On click, calls AppUtils.callService with the activity, then dismisses serviceDialog.
 */
final class ComplainSubmitClickListener implements View.OnClickListener {

    private ComplainActivity activity;

    ComplainSubmitClickListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.callService(this.activity);
        this.activity.serviceDialog.dismissDialog();
    }
}
