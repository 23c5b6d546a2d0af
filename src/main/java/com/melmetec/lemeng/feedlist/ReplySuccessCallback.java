/*
 * On a successful reply response, shows the reply-success toast and hands the reply text to
 * owner.loadPosts; handleCode returns false for each code.
 */
package com.melmetec.lemeng.feedlist;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class ReplySuccessCallback implements ResponseListener {
    
    private FeedListFragment owner;
    private final int position;
    private final String replyText;
    
    /**
     * Captures the reply text when the request is sent, so it can be passed on once the response
     * arrives.
     */
    ReplySuccessCallback(FeedListFragment owner, int position, String replyText) {
        this.owner = owner;
        this.position = position;
        this.replyText = replyText;
    }
    
    @Override
    public final void onResponse(JSONObject response) {
        this.owner.activity.showToast(R.string.feed_replay_success);
        owner.loadPosts(this.replyText);
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }

}
