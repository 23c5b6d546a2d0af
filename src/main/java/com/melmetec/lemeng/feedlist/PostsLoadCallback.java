/*
 * Handles the response to a load-more-comments request. The parsed comment total replaces the held
 * one, the returned comments are inserted at the front of the held list, and the adapter is
 * refreshed.
 */
package com.melmetec.lemeng.feedlist;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class PostsLoadCallback implements ResponseListener {

    private FeedListFragment owner;

    PostsLoadCallback(FeedListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleCode(int code) {
        return false;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Feeds feeds = new Gson().fromJson(jsonObject.toString(), Feeds.class);
        // owner.feedPosition is read when the response arrives, as set by the comment tap.
        owner.feeds.get(owner.feedPosition).getThread().setPosts(feeds.getThread().getPosts());
        owner.feeds.get(owner.feedPosition).getThread().getPost().addAll(0, feeds.getThread().getPost());
        owner.adapter.notifyDataSetChanged();

    }
}
