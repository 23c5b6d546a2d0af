/*
 * Handles a failed Volley request. For request type 1 it first closes the progress dialog, then
 * passes code -1 to the callback's handleCode, and it shows the network-error toast only when that
 * returns false; with a null callback the failure is only logged.
 */
package com.melmetec.lemeng.net;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.net.tool.ResponseListener;
import com.melmetec.lemeng.widget.DialogUtil;

final class ErrorResponseListener implements Response.ErrorListener {

	private final ResponseListener callback;
	private final int requestType;

	ErrorResponseListener(int requestType, ResponseListener callback) {
		super();
		this.requestType = requestType;
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Log.d("LemengNet", "onErrorResponse " + error.toString());
		if (requestType == 1)
			DialogUtil.dismissProgess();
		if (callback != null) {
			// -1 is also the status JsonResponseListener reports when a response lacks a readable
			// status, so handleCode sees the same code in both cases.
			boolean flag = callback.handleCode(-1);
			if (!flag) {
				ActivityStack.getInstance();
				Toast.makeText(ActivityStack.getTopActivity(), R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
