/*
 * Calls update on the owner's tabHost when run, and does nothing if tabHost is null at that
 * moment.
 */
package com.melmetec.lemeng.feedlist;

final class PendingUpdateRunnable implements Runnable {
    
    private FeedListFragment owner;
    
    PendingUpdateRunnable(FeedListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (this.owner.tabHost != null) {
            this.owner.tabHost.update();
        }
    }
}
