/*
 * Wraps a response listener for replies that carry a session. Before forwarding, it stores the
 * session token, the server time offset, the user and the credits from the response in AppContext,
 * and saves the session. If a device id is known, it uploads that id with the session. It then
 * configures the chat socket with the user id and token and loads the message records. Only after
 * all of this does the wrapped listener get the response, and handleCode is passed straight
 * through.
 */
package com.melmetec.lemeng.feedlist;

import android.util.Log;

import com.google.gson.Gson;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.manager.MessageManager;
import com.melmetec.lemeng.manager.SocketClient;
import com.melmetec.lemeng.model.Credits;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.net.tool.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class RequestCallbackWrapper implements ResponseListener {
    
    private final ResponseListener callback;
    
    RequestCallbackWrapper(ResponseListener callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onResponse(JSONObject response) {
        try {
            Gson gson = new Gson();
            AppContext.token = response.getString("session");
            // server_time is treated as seconds. The offset is local milliseconds minus server
            // time × 1000, so local 1000500 ms with a server_time of 1000 gives 500.
            AppContext.lastSyncTime = Long.valueOf(response.getString("server_time"));
            AppContext.setUpdateTime(System.currentTimeMillis() - AppContext.lastSyncTime * 1000L);
            AppContext.user = gson.fromJson(response.getJSONObject("user")
                    .toString(), User.class);
            AppContext.credits = gson.fromJson(response.getJSONObject("credits")
                    .toString(), Credits.class);
            com.lidroid.xutils.db.sqlite.AppUtils.saveSession(
                    AppContext.context, AppContext.token);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppContext.deviceId != null && !AppContext.deviceId.equals("")) {
            JSONObject jsonPut = new JSONObject();
            Log.v("LemengApp", "baidu uid: " + AppContext.deviceId);
            try {
                jsonPut.put("session", AppContext.token);
                jsonPut.put("client_id", AppContext.deviceId);
                jsonPut.put("dt", "2");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            HttpClient.post(
                    ApiUrls.deviceInfoUrl, jsonPut, new PushIdUploadCallback());
        }
        SocketClient.getInstance().configure(
                ApiUrls.chatServer, ApiUrls.chatPort, AppContext.user.getId(), AppContext.token);
        MessageManager.getInstance().loadRecords();
        this.callback.onResponse(response);
    }

    @Override
    public final boolean handleCode(int code) {
        return this.callback.handleCode(code);
    }

}
