/*
 * Turns the optional msgs array of a reply into Message objects, each built from one array
 * element.
 */
package com.melmetec.lemeng.message.protocol;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melmetec.lemeng.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public final class MessageListResponse extends Response {

	/**
	 * Starts empty, so getMessages never returns null.
	 */
	private List<Message> messages = new ArrayList<>();

	public final List<Message> getMessages() {
		return this.messages;
	}

	@Override
	public final void parse(JsonObject json) {
		// A reply without msgs leaves the list as it is. Every parse call appends, so reusing one
		// instance collects the messages of several replies.
		if (json.has("msgs")) {
			JsonArray array = json.get("msgs").getAsJsonArray();
			for (int i = 0; i < array.size(); i++) {
				JsonObject msgJson = array.get(i).getAsJsonObject();
				Message msg = new Message(msgJson);
				messages.add(msg);
			}
		}
	}
}
