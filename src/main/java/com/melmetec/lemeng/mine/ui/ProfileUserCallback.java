/*
 * Parses the user object of a response into the activity's user, then shows the profile and hides
 * the loading view. Feeds are loaded only for another user's profile, starting from the activity's
 * lastTimestamp. The user must be set before loadFeeds, because ProfileFeedsCallback sets it as
 * the author of each feed.
 */
package com.melmetec.lemeng.mine.ui;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileUserCallback implements ResponseListener {

    private ProfileActivity activity;

    ProfileUserCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        try {
            Gson gson = new Gson();
            JSONObject userJson = output
                    .getJSONObject("user");
            this.activity.user = gson.fromJson(userJson.toString(),
                    User.class);
            ProfileActivity.showProfile(this.activity);
            if (!this.activity.isMe) {
                this.activity.loadFeeds(this.activity.lastTimestamp);
            }
            ProfileActivity.hideLoading(this.activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
