/*
 * Handles taps on the photo grid by logging and asking the photo adapter to redraw every cell; no
 * selection is changed here.
 */
package com.melmetec.lemeng.common;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    private PickPhotoActivity activity;

    PhotoItemClickListener(PickPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("onClick", "onClick 2");
        activity.photoAdapter.notifyDataSetChanged();
    }
}
