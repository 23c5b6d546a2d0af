/*
 * Ends the pull-to-refresh state on both the refresh layout and the list view. It then shows the
 * empty-state text and image only when fansList has no entries.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

final class FansRefreshTask implements Runnable {

    /**
     * 当前Activity实体
     */
    private MineFansActivity activity;

    /**
     * 构造方法
     */
    FansRefreshTask(MineFansActivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭当前刷新动画任务
     */
    @Override
    public void run() {
        activity.refreshLayout.setRefreshComplete();
        activity.listView.stopRefresh();
        // Both empty views are set on every run, so a list that fills after being empty hides them
        // again.
        if (activity.fansList.size() == 0) {
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.emptyImage.setVisibility(View.VISIBLE);
        } else {
            activity.emptyText.setVisibility(View.GONE);
            activity.emptyImage.setVisibility(View.GONE);
        }
    }

}
