/*
 * Closes the owner's reply popup if it is showing, then reloads the thread of the feed at
 * owner.feedPosition by its target id.
 */
package com.melmetec.lemeng.feedlist;

/**
 * 关闭弹出窗并重新加载当前动态
 */
final class DismissAndReloadRunnable implements Runnable {
    
    private FeedListFragment owner;
    
    DismissAndReloadRunnable(FeedListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (owner.replyPopup != null && owner.replyPopup.isShowing()) {
            owner.replyPopup.dismiss();
        }
        owner.loadThread(owner.feeds.get(owner.feedPosition).getTarget_id());
    }
}
