/*
 * SucceedArticleActivity.stopRefreshIfActive posts this task with a one-second delay. It ends the
 * pull-to-refresh indicator and the list's own refresh state together.
 */
package com.melmetec.lemeng.discover;

final class SucceedArticleRefreshTask implements Runnable {
    private SucceedArticleActivity activity;

    SucceedArticleRefreshTask(SucceedArticleActivity successActivity) {
        this.activity = successActivity;
    }

    @Override
    public final void run() {
        activity.refreshLayout.setRefreshComplete();
        activity.listView.stopRefresh();
    }
}
