/*
 * Fades each image in the first time its URI finishes loading. The URIs that have faded in are
 * kept in a static synchronized list that every instance shares, so later loads of the same URI
 * show at once with no animation.
 */
package com.melmetec.lemeng.net.tool;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片载入时的淡入动画的监听器
 */
public final class FadeInLoadingListener extends SimpleImageLoadingListener {
    private static List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

    private FadeInLoadingListener() {
    }

    // 供 DisplayOptions 创建实例
    FadeInLoadingListener(byte marker) {
        this();
    }

    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        // A null bitmap is skipped without recording the URI, so a later successful load of that
        // URI still fades in.
        if (null != bitmap) {
            // Assumes the target view is an ImageView; any other view type throws
            // ClassCastException here.
            ImageView imageView = (ImageView) view;
            if (!displayedUris.contains(uri)) {
                com.lidroid.xutils.util.DataUtils.fadeIn(imageView, 500);
                displayedUris.add(uri);
            }
        }
    }
}
