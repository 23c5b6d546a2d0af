/*
 * Turns a server response into JDYPlan objects. Each element of the response's "list" array is
 * converted back to JSON text, parsed with Gson, and appended to the activity's plans list.
 */
package com.melmetec.lemeng.plan.jungdayeon;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.JDYPlan;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JungDYListCallback implements ResponseListener {
    private JungDYListActivity activity;

    JungDYListCallback(final JungDYListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            JSONArray array = response.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JDYPlan plan = gson.fromJson(array.get(i).toString(), JDYPlan.class);
                activity.plans.add(plan);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }
}
