/*
 * Shows the plan list layout and posts a request carrying the session token from AppContext to the
 * list URL. JungDYListCallback parses the reply into the plans list. That list is created before
 * the request is sent, so the callback has a list to add to.
 */
package com.melmetec.lemeng.plan.jungdayeon;

import android.os.Bundle;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.JDYPlan;
import com.melmetec.lemeng.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JungDYListActivity extends BaseActivity {

    List<JDYPlan> plans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_yoga);
        plans = new ArrayList<>();
        findViewById(R.id.jdylv);
        JSONObject json = new JSONObject();
        try {
            json.put("session", AppContext.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post(ApiUrls.jungDaYeonListUrl, json, new JungDYListCallback(this));
    }
}
