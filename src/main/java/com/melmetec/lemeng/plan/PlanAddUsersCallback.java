package com.melmetec.lemeng.plan;

import android.util.Log;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the users from the "users" array to candidates, then shows at most the first 8 of them.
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
                // Users are appended, not replaced, so repeated responses add up in candidates.
                activity.candidates.add(user);
            }
            if (null != activity.candidates) {
                // missionCount is capped at 8: 3 candidates give 3, and 12 give 8.
                activity.missionCount = (activity.candidates.size() >= 8) ? 8 : activity.candidates.size();
                activity.awaitingSupervise = true;
            } else {
                activity.missionCount = 0;
            }
            activity.showSuperviseUsers();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final boolean handleCode(int errorCode) {
        return false;
    }

}
