/*
 * Combines click, long-click and feed-photo-click handling with a getContext accessor in one
 * interface.
 */
package com.melmetec.lemeng.feedlist;

import android.content.Context;
import android.view.View;

import com.melmetec.lemeng.widget.FeedPhotoContainer;

/**
 * 条目点击、长按和图片点击的回调，并提供 Context。
 */
public interface ContextProvider extends View.OnClickListener, View.OnLongClickListener,
        FeedPhotoContainer.OnPhotoClickListener {
    
    public Context getContext();
}
