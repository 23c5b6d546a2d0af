/*
 * Handles a successful weight-detail save. It closes the activity and then stores the key and
 * value given at construction through the static saveUserMetrics.
 */
package com.melmetec.lemeng.lemeng;

import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class WeightDetailCallback implements ResponseListener {

    private final String recordKey;

    private final String recordValue;

    private WeightDetailActivity activity;

    WeightDetailCallback(WeightDetailActivity activity, String recordKey, String recordValue) {
        this.activity = activity;
        this.recordKey = recordKey;
        this.recordValue = recordValue;
    }

    @Override
    public void onResponse(JSONObject response) {
        // finish only schedules the close, so the save below still runs in this same call.
        activity.finish();
        WeightDetailActivity.saveUserMetrics(recordKey, recordValue);
    }

    @Override
    public boolean handleCode(int code) {
        return false;
    }
}
