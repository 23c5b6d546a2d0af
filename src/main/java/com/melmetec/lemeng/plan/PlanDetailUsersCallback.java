/*
 * Rebuilds PlanDetailActivity.talents from the response's users array and binds that list to the
 * grid through PlanUserAvatarAdapter. It then sets pendingCount, which PlanDetailUserClickListener
 * uses to find the extra cell.
 */
package com.melmetec.lemeng.plan;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.plan.adapter.PlanUserAvatarAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlanDetailUsersCallback implements ResponseListener {

    private PlanDetailActivity activity;

    PlanDetailUsersCallback(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        JSONArray candidateArray;
        try {
            // talents is replaced with a new list before parsing. If the users array is missing,
            // the JSONException leaves talents empty and the grid keeps its previous adapter.
            activity.talents = new ArrayList<User>();
            candidateArray = jsonObj.getJSONArray("users");
            Gson gson = new Gson();
            for (int i = 0; i < candidateArray.length(); i++) {
                User user = gson.fromJson(candidateArray.get(i).toString(), User.class);
                activity.talents.add(user);
            }
            // 监督者头像list
            activity.gridView.setAdapter(new PlanUserAvatarAdapter(activity.talents, activity));

            // Examples: 0 talents gives 1, 3 give 4, and 4 or more give 5.
            activity.pendingCount = (activity.talents.size() > 4) ? 5 : activity.talents.size() + 1;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public final boolean handleCode(int errorCode) {
        return false;
    }

}
