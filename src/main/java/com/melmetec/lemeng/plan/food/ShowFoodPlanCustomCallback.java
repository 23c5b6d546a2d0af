/*
 * Applies an edited custom text once the server reply arrives: it shows the text in the TextView
 * the activity chose, stores it on userProject and in MessageDatabase, then cancels the project's
 * plan alarm and sets the plan alarms again.
 */
package com.melmetec.lemeng.plan.food;

import android.content.Context;

import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONObject;

final class ShowFoodPlanCustomCallback implements ResponseListener {
    private ShowFoodPlanListActivity activity;
    private final String customText;

    ShowFoodPlanCustomCallback(ShowFoodPlanListActivity cText, String text) {
        activity = cText;
        customText = text;
    }

    @Override
    public final void onResponse(JSONObject response) {
        this.activity.customText.setText(this.customText);
        this.activity.userProject.setCustom(this.customText);
        // The project's alarm is cancelled before the stored custom value changes, and
        // setPlanAlarms runs only after the database update.
        com.lidroid.xutils.db.sqlite.AppUtils.cancelPlanAlarm((Context) this.activity, this.activity.project.getId());
        MessageDatabase.getInstance().updateProjectCustom(this.activity.project.getId(), this.customText);
        com.lidroid.xutils.db.sqlite.AppUtils.setPlanAlarms(this.activity);
    }

    @Override
    public final boolean handleCode(int status) {
        return false;
    }
}
