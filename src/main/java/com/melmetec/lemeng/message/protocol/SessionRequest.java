/*
 * Builds command 1 as JSON with quoted uid and pid and the fixed values hb 1 and v 3. Call the
 * setters before toJson, or the unset values go out as the string "null".
 */
package com.melmetec.lemeng.message.protocol;

import com.google.gson.JsonPrimitive;

import java.util.Locale;

/**
 * session
 */
public final class SessionRequest extends Request {

	private String uid;
	private String pid;

	@Override
	public final String toJson() {

		return String.format(Locale.US,"{\"cmd\":%d,\"uid\":%s,\"pid\":%s,\"hb\":1,\"v\":3}",
				1, quote(this.uid), quote(this.pid));
	}

	private static String quote(String value) {
		return new JsonPrimitive(String.valueOf(value)).toString();
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final void setPid(String pid) {
		this.pid = pid;
	}
}
