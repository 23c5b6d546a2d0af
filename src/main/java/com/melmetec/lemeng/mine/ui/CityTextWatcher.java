/*
 * Text watcher that calls the activity's filterCities from onTextChanged on every change to the
 * text. The before and after hooks do nothing, and the changed text is not passed along.
 */
package com.melmetec.lemeng.mine.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class CityTextWatcher implements TextWatcher {

    private CityActivity_ activity;

    CityTextWatcher(CityActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable content) {
    }

    @Override
    public final void beforeTextChanged(CharSequence content, int start,
            int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence content, int start,
            int before, int count) {
        this.activity.filterCities();
    }
}
