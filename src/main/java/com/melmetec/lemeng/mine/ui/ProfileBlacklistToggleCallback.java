/*
 * Flips the activity's blacklistState between 0 and 1 after a response and relabels
 * blacklistButton to match. Any state other than 0 is treated like 1 and becomes 0, and the
 * response body is not read.
 */
package com.melmetec.lemeng.mine.ui;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class ProfileBlacklistToggleCallback implements ResponseListener {

    private ProfileActivity activity;

    ProfileBlacklistToggleCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        if (this.activity.blacklistState == 0) {
            this.activity.blacklistButton.setText("移出黑名单");
            this.activity.blacklistState = 1;
        } else {
            this.activity.blacklistButton.setText("加入黑名单");
            this.activity.blacklistState = 0;
        }
    }
}
