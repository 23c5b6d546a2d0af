/*
 * Request whose toJson returns null instead of any JSON text.
 */
package com.melmetec.lemeng.message.protocol;

public final class EmptyRequest extends Request {

	@Override
	public final String toJson() {
		return null;
	}
}
