package com.melmetec.lemeng.feed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.manager.UnreadPoller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the feeds response; items keep the timestamps the server sent.
 */
final class FeedInterestResponseHandler implements ResponseListener {
    private FeedInterestFragment fragment;
    private final String offset;

    FeedInterestResponseHandler(final FeedInterestFragment fragment,
            final String offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public final void onResponse(final JSONObject response) {

        try {
            List<Feeds> feeds = new ArrayList<Feeds>();
            Gson gson = new Gson();
            JSONArray feedArray = response.getJSONArray("feeds");

            for (int i = 0; i < feedArray.length(); i++) {
                Feeds v = gson.fromJson(feedArray.get(i).toString(),
                        Feeds.class);
                feeds.add(v);
            }

            // The last item's timestamp becomes the next offset and is also passed to
            // UnreadPoller. An empty page changes neither.
            if (feeds.size() > 0) {
                this.fragment.lastTimestamp = feeds.get(feeds.size() - 1)
                        .getTimestamp();
                UnreadPoller.getInstance().setFeedOffset(fragment.lastTimestamp);
            }

            // true only when the request carried no offset.
            this.fragment.listHelper.showFeeds(feeds, (offset == null || offset
                    .equals("")));

        } catch (JsonSyntaxException | JSONException e) {
            e.printStackTrace();
            this.fragment.listHelper.stopRefreshing();
        }
    }

    @Override
    public final boolean handleCode(final int code) {
        return false;
    }

}
