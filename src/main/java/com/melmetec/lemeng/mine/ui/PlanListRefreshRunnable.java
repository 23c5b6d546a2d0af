/*
 * Runnable posted by stopRefreshing that stops the list's load-more indicator and completes the
 * pull-to-refresh. It checks each indicator first, so only the active ones are touched.
 */
package com.melmetec.lemeng.mine.ui;

final class PlanListRefreshRunnable implements Runnable {

    private PlanListFragment fragment;

    PlanListRefreshRunnable(PlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.listView.isRefreshing()) {
            this.fragment.listView.stopRefresh();
        }
        if (this.fragment.refreshLayout.isRefreshing()) {
            this.fragment.refreshLayout.setRefreshComplete();
        }
    }
}
