/*
 * Runs on the BitmapCache handler's thread after a BitmapLoadTask finishes and passes the task's
 * bitmap and the source path to the listener. The task posts it only when the listener is
 * non-null, and the bitmap has already been set and cached by then.
 */
package com.melmetec.lemeng.friends.tool;

import android.widget.ImageView;

/**
 * 在主线程回调图片加载结果
 */
final class LoadResultNotifier implements Runnable {
    private BitmapLoadTask task;
    private final ImageLoadListener listener;
    private final ImageView view;
    private final String path;

    LoadResultNotifier(BitmapLoadTask task, ImageLoadListener listener, ImageView view, String path) {
        this.task = task;
        this.listener = listener;
        this.view = view;
        this.path = path;
    }

    @Override
    public final void run() {
        listener.onImageLoaded(this.view, this.task.bitmap, this.path);
    }
}
