package com.melmetec.lemeng.widget;

import android.graphics.Bitmap;

/**
 * imgs lines up with imgUrls by index; entries may be null.
 */
public interface FeedPhotoContainer$OnPhotoClickListener {
        void onPhotoClick(Bitmap[] imgs, String[] imgUrls, int position);
    }
