/*
 * Handles a successful target-weight save. It shows a save-success toast, writes the weight given
 * at construction into AppContext.user, and then finishes the activity with a result.
 */
package com.melmetec.lemeng.lemeng;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class SaveTargetWeightCallback implements ResponseListener {

    private final String weight;

    private TargetWeightActivity activity;

    SaveTargetWeightCallback(TargetWeightActivity activity, String weight) {
        this.activity = activity;
        this.weight = weight;
    }

    @Override
    public void onResponse(JSONObject response) {
        com.lidroid.xutils.db.sqlite.AppUtils.toast(activity, R.string.save_success);

        // The in-memory user is changed only after the response arrives, and only before
        // finishWithResult. This way the result is delivered with the new target already stored.
        AppContext.user.setTarget_weight(weight);
        activity.finishWithResult();
    }

    @Override
    public boolean handleCode(int code) {
        return false;
    }
}
