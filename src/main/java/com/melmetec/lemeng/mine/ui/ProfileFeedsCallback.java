/*
 * Turns the userThreadsList array of a response into Feeds entries for the activity's feed
 * adapter. Each array element is parsed twice, once as Feeds and once as FeedThread. The thread's
 * id fills the feed's target id and timestamp, the profile's user is set as author, and the target
 * type is 0. lastTimestamp moves to the last entry's timestamp, and emptyView is shown only when
 * the adapter ends up with no feeds.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melmetec.lemeng.model.FeedThread;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.net.tool.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProfileFeedsCallback implements ResponseListener {
    private ProfileActivity activity;

    private final String filter;

    ProfileFeedsCallback(ProfileActivity activity, String filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        try {
            List<Feeds> totalFeeds = new ArrayList<Feeds>();
            Gson gson = new Gson();
            JSONArray threadsJson = output
                    .getJSONArray("userThreadsList");
            for (int i = 0; i < threadsJson.length(); i++) {
                Feeds feed = gson.fromJson(threadsJson.get(i).toString(),
                        Feeds.class);
                FeedThread feedThread = gson.fromJson(threadsJson.get(i)
                        .toString(), FeedThread.class);
                feed.setAuthor(this.activity.user);
                feed.setThread(feedThread);
                feed.setTarget_id(feedThread.getId());
                // The timestamp holds the thread id, so lastTimestamp also holds an id, and
                // ProfileUserCallback passes it to loadFeeds.
                feed.setTimestamp(feedThread.getId());
                feed.setTarget_type(0);
                totalFeeds.add(feed);
            }
            // An empty page leaves lastTimestamp unchanged.
            if (totalFeeds.size() > 0) {
                this.activity.lastTimestamp = totalFeeds.get(
                        totalFeeds.size() - 1).getTimestamp();
            }
            // The second argument is true only for a null or empty filter.
            this.activity.feedAdapter.showFeeds(totalFeeds,
                    this.filter == null || this.filter.equals(""));
            // Visibility depends on the adapter's feed list after showFeeds, not on the number of
            // feeds parsed here.
            if (this.activity.feedAdapter.getFeeds().size() > 0) {
                this.activity.emptyView.setVisibility(View.GONE);
            } else {
                this.activity.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
