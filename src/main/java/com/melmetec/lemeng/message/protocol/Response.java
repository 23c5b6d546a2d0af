/*
 * Base for incoming replies; subclasses fill their fields from a JsonObject.
 */
package com.melmetec.lemeng.message.protocol;

import com.google.gson.JsonObject;

public abstract class Response {

	public abstract void parse(JsonObject json);
}
