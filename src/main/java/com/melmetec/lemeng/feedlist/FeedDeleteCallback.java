/*
 * Response handler for a feed delete request. On success it removes the feed at the index captured
 * when the request was sent, refreshes the adapter and shows a confirmation toast.
 */
package com.melmetec.lemeng.feedlist;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class FeedDeleteCallback implements ResponseListener {

    private FeedListFragment owner;
    private final int position;

    FeedDeleteCallback(FeedListFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean handleCode(int code) {

        return false;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        owner.feeds.remove(position);
        owner.adapter.notifyDataSetChanged();
        owner.activity.showToast(R.string.feed_delete_success);
    }
}
