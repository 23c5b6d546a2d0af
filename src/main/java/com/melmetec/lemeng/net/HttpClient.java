/*
 * Sends JSON requests through one shared Volley queue. The public get, post and postWithProgress
 * each check connectivity first and then call doRequest. doRequest fills in default parameters,
 * attaches JsonResponseListener and ErrorResponseListener, sets the timeout and tag, and queues
 * the request. Request type 1 marks requests that opened a progress dialog, which the listeners
 * close when a result or error arrives.
 */
package com.melmetec.lemeng.net;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.net.tool.HttpRequest;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.widget.DialogUtil;
import com.lidroid.xutils.db.sqlite.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpClient {

	/**
	 * Created when the class is first loaded, so AppContext.context must already be set before any
	 * HttpClient call.
	 */
	private static RequestQueue requestQueue = Volley.newRequestQueue(AppContext.context);

	private static void doRequest(int method, String url, JSONObject params,
			ResponseListener listener, int requestType) {
		if (params == null) {
			params = new JSONObject();
		}
		try {
			// Keys the caller already supplied take precedence; the defaults only fill gaps.
			if (!params.has("session")) {
				// If AppContext.token is null, the org.json put removes the key, so the request
				// goes out without a session.
				params.put("session", AppContext.token);
			}
			if (!params.has("dt")) {
				params.put("dt", "2");
			}
			if (!params.has("version")) {
				params.put("version", "1.5");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("LemengNet", "url:" + url);
		// only the parameter names are logged, values may hold the session or passwords
		Log.i("LemengNet", "params:" + (params == null ? "null" : String.valueOf(params.names())));
		HttpRequest request = new HttpRequest(method, url, params, new JsonResponseListener(
				listener, requestType), new ErrorResponseListener(requestType, listener));
		// The timeout is 7000 ms with one retry. Volley's backoff adds the timeout times 1.0, so
		// the retry waits 14000 ms, and an unresponsive server reaches the error listener after
		// about 21 seconds.
		DefaultRetryPolicy policy = new DefaultRetryPolicy(7000, 1, 1.0f);
		request.setRetryPolicy(policy);
		// Every request is tagged with its type, so cancelRequests(1) targets pending progress
		// requests and cancelRequests(0) targets the rest.
		Integer tag = requestType;
		if (tag != null) {
			request.setTag(tag);
		}
		requestQueue.add(request);
	}

	public static void cancelRequests(Object tag) {
		requestQueue.cancelAll(tag);
	}

	/**
	 * When AppUtils.isNetworkAvailable returns false, nothing is queued and the listener is never called.
	 */
	public static void get(String url, ResponseListener listener) {
		if (!AppUtils.isNetworkAvailable(AppContext.context)) {
			ActivityStack.getInstance();
			AppUtils.toast(ActivityStack.getTopActivity(), "请检查网络");
		} else {
			doRequest(Request.Method.GET, url, null, listener, 0);
		}
	}

	public static void post(String url, JSONObject params, ResponseListener listener) {
		if (!AppUtils.isNetworkAvailable(AppContext.context)) {
			ActivityStack.getInstance();
			AppUtils.toast(ActivityStack.getTopActivity(), "请检查网络");
		} else {
			doRequest(Request.Method.POST, url, params, listener, 0);
		}
	}

	public static void postWithProgress(String url, JSONObject params, ResponseListener listener) {
		if (!AppUtils.isNetworkAvailable(AppContext.context)) {
			ActivityStack.getInstance();
			AppUtils.toast(ActivityStack.getTopActivity(), "请检查网络");
		} else {
			ActivityStack.getInstance();
			// The dialog is shown before queuing, so it is already open when either listener sees
			// type 1 and dismisses it.
			DialogUtil.showProgess(ActivityStack.getTopActivity(), "加载中");
			doRequest(Request.Method.POST, url, params, listener, 1);
		}
	}

}
