/*
 * Opens the photo grid for a tapped album. It passes that album's image list and the activity's
 * maxCount as extras. The result comes back to PickAlbumActivity.onActivityResult under request
 * code 111.
 */
package com.melmetec.lemeng.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    private PickAlbumActivity activity;

    AlbumItemClickListener(PickAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(
                this.activity,
                PickPhotoActivity.class);
        // The cast selects the Serializable overload of putExtra, and it fails at runtime if the
        // list is not serializable.
        intent.putExtra(
                "imagelist",
                (Serializable) this.activity.albums.get(position).images);
        intent.putExtra("maxCount", this.activity.maxCount);
        this.activity.startActivityForResult(intent, 111);
    }
}
