/*
 * After an unfollow response, resets the follow button, sets followState to "0" and shows a toast.
 * As in the add path, the button update runs before followState changes.
 */
package com.melmetec.lemeng.mine.ui;

import com.melmetec.lemeng.net.tool.ResponseListener;
import com.lidroid.xutils.util.DataUtils;

import org.json.JSONObject;

final class ProfileFollowRemoveCallback implements ResponseListener {

    private ProfileActivity activity;

    ProfileFollowRemoveCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        this.activity.resetFollowButton();
        this.activity.followState = "0";
        DataUtils.toast(this.activity, "已取消关注");
    }
}
