/*
 * Runnable that ends the activity's pull-to-refresh animation by calling setRefreshComplete on its
 * refresh layout.
 */
package com.melmetec.lemeng.mine.ui;

final class BlockRefreshRunnable implements Runnable {

    private MineBlackActivity activity;

    BlockRefreshRunnable(MineBlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshLayout.setRefreshComplete();
    }
}
