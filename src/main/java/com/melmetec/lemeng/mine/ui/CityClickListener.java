/*
 * Click listener that hands every click straight to the activity's onLocationClick, passing the
 * clicked view along.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

final class CityClickListener implements View.OnClickListener {

    private CityActivity_ activity;

    CityClickListener(CityActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onLocationClick(v);
    }
}
