/*
 * Parses a hot-list reply for FeedAllFragment. Gson reads each element of the hotList array into a
 * Feeds object. Both its target id and its timestamp are set to its thread id, and its target type
 * to 0. The last item's timestamp becomes the fragment's paging cursor. The items then go to
 * showFeeds with a flag that is true only when the request had no offset. A parse failure only
 * stops the refresh indicator.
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

final class FeedAllResponseHandler implements ResponseListener {
    private FeedAllFragment fragment;
    /**
     * Offset the request was sent with; null or empty marks a first-page request.
     */
    private final String offset;

    FeedAllResponseHandler(final FeedAllFragment fragment, final String offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public final void onResponse(final JSONObject response) {
		try {
			
			List<Feeds> feeds = new ArrayList<Feeds>();
			Gson gson = new Gson();
			JSONArray feedArray = response.getJSONArray("hotList");

			for (int i = 0; i < feedArray.length(); i++) {
				Feeds v = gson.fromJson(feedArray.get(i).toString(),
						Feeds.class);
				v.setTarget_id(v.getThread().getId());
				v.setTimestamp(v.getThread().getId());
				v.setTarget_type(0);
				feeds.add(v);
			}

			if (feeds.size() > 0) {
				// An empty reply leaves lastTimestamp unchanged, so the next load-more sends the
				// same offset again.
				this.fragment.lastTimestamp = feeds.get(feeds.size() - 1)
						.getTimestamp();
			}

			this.fragment.listHelper.showFeeds(feeds, offset == null || offset.equals(""));

		} catch (JsonSyntaxException | JSONException e) {
			// On a malformed reply nothing is shown, and the list helper only stops its refresh
			// indicator.
			e.printStackTrace();
			this.fragment.listHelper.stopRefreshing();
		}
	}

    @Override
    public final boolean handleCode(final int code) {
        return false;
    }
    
}
