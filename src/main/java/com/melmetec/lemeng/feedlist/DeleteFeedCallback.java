/*
 * Handles a successful delete response. It toasts, decrements the post count of the thread at
 * owner.feedPosition, removes the post at owner.postPosition and refreshes the list.
 */
package com.melmetec.lemeng.feedlist;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.model.FeedThread;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

/**
 * Callback Implementation for Delete Feed
 */
final class DeleteFeedCallback implements ResponseListener {
    
    private FeedListFragment owner;
    
    DeleteFeedCallback(FeedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject response) {
        this.owner.activity.showToast(R.string.feed_delete_success);
        FeedThread thread = this.owner.feeds.get(this.owner.feedPosition).getThread();
        // The count never goes below 0: a count of 1 or less becomes 0, and 3 becomes 2.
        if (thread.getPosts() <= 1) {
            thread.setPosts(0);
        }
        else {
            thread.setPosts(thread.getPosts() - 1);
        }
        // Both positions are read when the response arrives, so they must still point at the
        // deleted post by then.
        thread.getPost().remove(this.owner.postPosition);
        this.owner.adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }

}
