/*
 * Parses the response with Gson into Feeds, puts the parsed thread into the feed at
 * owner.feedPosition, and refreshes the list adapter.
 */
package com.melmetec.lemeng.feedlist;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final  class FeedUpdateCallback implements ResponseListener {
    
    private FeedListFragment owner;
    
    FeedUpdateCallback(FeedListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onResponse(JSONObject response) {
        Gson gson = new Gson();
        Feeds feeds = gson.fromJson(response.toString(), Feeds.class);
        // feedPosition is read when the response arrives, so it must still index the feed that was
        // requested.
        owner.feeds.get(owner.feedPosition).setThread(feeds.getThread());
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }
}
