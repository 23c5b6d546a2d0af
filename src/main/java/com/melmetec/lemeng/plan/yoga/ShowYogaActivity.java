/*
 * Shows the yoga plan layout and posts a request carrying the session token from AppContext to
 * ApiUrls.jungDaYeonListUrl. ShowYogaCallback only logs the reply, so nothing on screen changes
 * from it.
 */
package com.melmetec.lemeng.plan.yoga;

import android.os.Bundle;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowYogaActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_yoga);
        JSONObject json = new JSONObject();
        try {
            json.put("session", AppContext.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post(ApiUrls.jungDaYeonListUrl, json, new ShowYogaCallback());
    }
}
