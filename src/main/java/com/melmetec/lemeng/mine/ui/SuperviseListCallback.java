/*
 * Fills the fragment's superviseList from the list array of a response. The list is cleared first
 * unless refreshing marks a load-more, then each element is parsed with Gson and appended.
 * stopRefreshing runs on both success and JSONException, while notifyDataSetChanged runs only on
 * success.
 */
package com.melmetec.lemeng.mine.ui;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.SuperviseList;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SuperviseListCallback implements ResponseListener {
    private PlanListFragment fragment;

    SuperviseListCallback(PlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleCode(int code) {
        return false;
    }

    @Override
    public final void onResponse(JSONObject output) {
        try {
            JSONArray superviseArray = output
                    .getJSONArray("list");
            Gson gson = new Gson();
            if (!this.fragment.refreshing) {
                this.fragment.superviseList.clear();
            }
            for (int i = 0; i < superviseArray.length(); i++) {
                SuperviseList aSupervise = gson.fromJson(superviseArray
                        .getString(i).toString(), SuperviseList.class);
                this.fragment.superviseList.add(aSupervise);
            }
            // stopRefreshing only posts a delayed stop, so the rows are updated right after it and
            // before the indicators actually stop.
            this.fragment.stopRefreshing();
            this.fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.stopRefreshing();
        }
    }
}
