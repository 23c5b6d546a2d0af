/*
 * Stand-in for the Qiniu upload SDK's JSON answer callback (obfuscated name "a.d" as the app
 * imports it), called on the main thread: a(long, long) progress, a(JSONObject) the upload
 * host's answer (it holds "key"), a(Exception) failure.
 */
package com.qiniu.a;

import org.json.JSONObject;

public abstract class d {

	public void a(long uploaded, long total) {
	}

	public abstract void a(JSONObject response);

	public abstract void a(Exception error);
}
