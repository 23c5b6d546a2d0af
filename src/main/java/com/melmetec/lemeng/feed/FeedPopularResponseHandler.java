/*
 * Handles a popular-topic reply for FeedPopularFragment; the fragment's page counter is the state
 * the two share. Gson reads each element of the list array into a Feeds object. Both its target id
 * and its timestamp are set to its thread id, and its target type to 0. The items go to showFeeds
 * with a flag that is true on page 1. A non-empty reply then moves the counter on by one, and a
 * parse failure only stops the refresh indicator.
 */
package com.melmetec.lemeng.feed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedPopularResponseHandler implements ResponseListener {
    private FeedPopularFragment fragment;    
    /**
     * Page number the request was sent for, checked against the fragment's counter when the reply
     * arrives.
     */
    private final int page;

    FeedPopularResponseHandler(final FeedPopularFragment fragment, final int page) {
        this.fragment = fragment;        
        this.page = page;
    }

    @Override
    public final void onResponse(final JSONObject response) {
        // A reply for another page than the one now expected is stale: a refresh or an earlier
        // reply for the same page overtook it.
        if (page != this.fragment.page) {
            return;
        }
        try {
            List<Feeds> feeds = new ArrayList<Feeds>();

            Gson gson = new Gson();
            JSONArray feedArray = response.getJSONArray("list");

            for (int i = 0; i < feedArray.length(); i++) {
                Feeds v = gson.fromJson(feedArray.get(i).toString(),
                        Feeds.class);
                v.setTarget_id(v.getThread().getId());
                v.setTimestamp(v.getThread().getId());
                v.setTarget_type(0);
                feeds.add(v);
            }

            // Reads the counter before the increment below, so a refresh reply on page 1 passes
            // true and a reply on page 2 passes false.
            this.fragment.listHelper.showFeeds(feeds, this.fragment.page == 1);
            // An empty page leaves the counter alone, so the next load-more asks for that page
            // again. For example, page 3 with items moves the counter to 4, and an empty page 4
            // keeps it at 4.
            if (feeds.size() > 0) {
                this.fragment.page += 1;
            }

        } catch (JsonSyntaxException | JSONException e) {
            // The counter is left unchanged, so a later load-more retries the same page.
            e.printStackTrace();
            this.fragment.listHelper.stopRefreshing();
        }
    }

	@Override
	public final boolean handleCode(final int code) {
		return false;
	}

}
