/*
 * Forwards the outcome of one asynchronous image load to the viewer activity for a fixed page
 * index. On success it passes the loaded bitmap. On failure or cancellation it passes the bundled
 * default image instead, so every finished load gives the page some bitmap. A started load is
 * ignored.
 */
package com.melmetec.lemeng.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.melmetec.lemeng.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadListener implements ImageLoadingListener {
    
    private final ImageViewActivity activity;
    /**
     * Page index this load belongs to, fixed at construction, so a callback that arrives after the
     * user has paged away still fills the right slot.
     */
    private final int position;
    
    ImageLoadListener(ImageViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void onLoadingCancelled(String url, View v) {
        Bitmap bmp = BitmapFactory.decodeResource(this.activity.getResources(),
                R.drawable.image_default);
        this.activity.onBitmapLoaded(bmp, this.position);
    }
    
    @Override
    public final void onLoadingComplete(String url, View v, Bitmap bitmap) {
        this.activity.onBitmapLoaded(bitmap, this.position);
    }
    
    @Override
    public final void onLoadingFailed(String url, View v, FailReason reason) {
        Bitmap bmp = BitmapFactory.decodeResource(this.activity.getResources(),
                R.drawable.image_default);
        this.activity.onBitmapLoaded(bmp, this.position);
    }
    
    @Override
    public final void onLoadingStarted(String url, View v) {}

}
