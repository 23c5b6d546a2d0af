/*
 * Holds the id and nid strings read from a JSON reply; both getters return null until parse has
 * run.
 */
package com.melmetec.lemeng.message.protocol;

import com.google.gson.JsonObject;

public final class MessageIdResponse extends Response {

	private String id;
	private String nid;

	@Override
	public final void parse(JsonObject json) {
		this.id = json.get("id").getAsString();
		this.nid = json.get("nid").getAsString();
	}

	public final String getId() {
		return id;
	}

	public final String getNid() {
		return nid;
	}
}
