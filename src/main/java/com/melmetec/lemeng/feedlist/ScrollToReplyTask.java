package com.melmetec.lemeng.feedlist;

final class ScrollToReplyTask implements Runnable {

    private FeedListFragment owner;

    ScrollToReplyTask(FeedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Header views count as list positions, so their number is added to the feed index.
        owner.listView.setSelectionFromTop(owner.feedPosition + owner.listView.getHeaderViewsCount(), owner.scrollOffset
                + owner.listView.getHeight() - owner.replyLayout.getHeight());
    }
}
