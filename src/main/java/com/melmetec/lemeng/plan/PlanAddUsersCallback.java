package com.melmetec.lemeng.plan;

import android.util.Log;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the users from the "users" array to allUsers, then shows at most the first 8 of them.
 */
final class PlanAddUsersCallback implements ResponseListener {

    private PlanAddActivity activity;

    PlanAddUsersCallback(PlanAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        Log.e("send", jsonObj.toString());
        Gson gson = new Gson();
        // 获得监督列表，第一页共有8个元素
        JSONArray candidateArray;
        try {
            candidateArray = jsonObj.getJSONArray("users");
            for (int i = 0; i < candidateArray.length(); i++) {
                User user = gson.fromJson(candidateArray.get(i).toString(), User.class);
                // Users are appended, not replaced, so repeated responses add up in allUsers.
                activity.allUsers.add(user);
            }
            if (null != activity.allUsers) {
                // missionsnum is capped at 8: 3 candidates give 3, and 12 give 8.
                activity.missionsnum = (activity.allUsers.size() >= 8) ? 8 : activity.allUsers.size();
                activity.isquestSupervise = true;
            } else {
                activity.missionsnum = 0;
            }
            PlanAddActivity.showMissionUsers(activity);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final boolean handleCode(int errorCode) {
        return false;
    }

}
