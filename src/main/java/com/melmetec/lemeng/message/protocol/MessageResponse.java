/*
 * Wraps one Message built from the whole JSON object; before parse, getMessage returns a default
 * Message rather than null.
 */
package com.melmetec.lemeng.message.protocol;

import com.google.gson.JsonObject;
import com.melmetec.lemeng.model.Message;

/**
 * 获取单个消息
 */
public final class MessageResponse extends Response {

	private Message message = new Message();

	public final Message getMessage() {
		return this.message;
	}

	@Override
	public final void parse(JsonObject json) {
		this.message = new Message(json);
	}
}
