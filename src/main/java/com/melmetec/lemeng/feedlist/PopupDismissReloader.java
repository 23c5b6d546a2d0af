/*
 * Dismiss listener whose only action is owner.restoreWindow, with the same body as
 * PopupDismissHandler.
 */
package com.melmetec.lemeng.feedlist;

import android.widget.PopupWindow;

/**
 * 弹出窗关闭之后的操作。
 */
final class PopupDismissReloader implements PopupWindow.OnDismissListener {
    
    private FeedListFragment owner;
    
    PopupDismissReloader(FeedListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onDismiss() {
        owner.restoreWindow();
    }
}
