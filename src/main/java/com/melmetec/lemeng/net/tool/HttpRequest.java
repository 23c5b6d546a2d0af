/*
 * Volley request that sends the params object as a JSON body string. It parses the whole response
 * body as a UTF-8 JSON object, which goes to the listener, while failures go to the error
 * listener.
 */
package com.melmetec.lemeng.net.tool;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以JSON请求体发送参数，把返回的JSON对象交给监听器
 */
public final class HttpRequest extends JsonRequest<JSONObject> {

	@SuppressWarnings("unchecked")
	public HttpRequest(int method, String url, JSONObject params, Response.Listener listener,
			Response.ErrorListener errorListener) {
		// Null params send no body instead of an empty JSON object.
		super(method, url, params == null ? null : params.toString(), listener, errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// 服务器以UTF-8返回
			String json = new String(response.data, "UTF-8");
			// The cache headers parsed from the response let Volley apply its usual cache rules to
			// this answer.
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// A decoding failure and a body that is not a JSON object both become ParseError,
			// which Volley passes to errorListener.
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}
}
