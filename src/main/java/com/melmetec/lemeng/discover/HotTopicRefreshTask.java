/*
 * HotTopicActivity.stopRefreshIfActive posts this task with a one-second delay. It ends the
 * pull-to-refresh indicator and the list's own refresh state together.
 */
package com.melmetec.lemeng.discover;

final class HotTopicRefreshTask implements Runnable {
    private HotTopicActivity activity;

    HotTopicRefreshTask(HotTopicActivity hotTopicActivity) {
        this.activity = hotTopicActivity;
    }

    @Override
    public final void run() {
        activity.refreshLayout.setRefreshComplete();
        activity.listView.stopRefresh();
    }
}
