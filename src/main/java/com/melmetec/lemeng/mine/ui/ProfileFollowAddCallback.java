/*
 * After a follow request responds, refreshes the follow button through the static ProfileActivity
 * helper, sets followState to "1" and shows a toast. The button is redrawn before followState
 * changes.
 */
package com.melmetec.lemeng.mine.ui;

import com.melmetec.lemeng.net.tool.ResponseListener;
import com.lidroid.xutils.util.DataUtils;

import org.json.JSONObject;

final class ProfileFollowAddCallback implements ResponseListener {

    private ProfileActivity activity;

    ProfileFollowAddCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleCode(int errno) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        ProfileActivity.refreshFollowButton(this.activity);
        this.activity.followState = "1";
        DataUtils.toast(this.activity, "添加成功");
    }
}
