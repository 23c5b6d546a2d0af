/*
 * Builds command 19 as JSON that carries a message id and a recipient, both written as quoted JSON
 * strings.
 */
package com.melmetec.lemeng.message.protocol;

import com.google.gson.JsonPrimitive;

import java.util.Locale;

public final class MarkReadRequest extends Request {

	private String id;
	private String to;

	@Override
	public final String toJson() {

		return String.format(Locale.US,"{\"cmd\":%d,\"id\":%s,\"to\":%s}",
				19, quote(this.id), quote(this.to));
	}

	/**
	 * String.valueOf turns an unset field into the text null, which is then sent as the string
	 * "null"; JsonPrimitive adds the quotes and escapes.
	 */
	private static String quote(String value) {
		return new JsonPrimitive(String.valueOf(value)).toString();
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setTo(String to) {
		this.to = to;
	}
}
