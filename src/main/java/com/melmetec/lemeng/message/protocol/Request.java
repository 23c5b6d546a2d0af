/*
 * Base for outgoing messages; each subclass produces its own JSON text.
 */
package com.melmetec.lemeng.message.protocol;

public abstract class Request {
	public abstract String toJson();
}
