/*
 * Serialises a Message into a send command with id, type, recipient and content, then adds a tail
 * that depends on the type. Type 1 only closes the object. Type 2 adds width and height taken from
 * a comma-separated tag. Type 3 adds a width taken from the tag.
 */
package com.melmetec.lemeng.message.protocol;

import com.google.gson.JsonPrimitive;
import com.melmetec.lemeng.model.Message;

import java.util.Locale;

public final class SendMessageRequest extends Request {

	private Message message;

	public SendMessageRequest(Message message) {
		this.message = message;
	}

	@Override
	public final String toJson() {
		// The command is the message type offset by 10
		String msg = String.format(Locale.CHINA,"{\"cmd\":%d,\"id\":%s,\"type\":%d,\"to\":%s,\"msg\":%s",
				message.getType() + 10, quote(message.getId()), message.getType(), quote(message.getUserId()),
				quote(message.getContent()), message.getTag());

		// Example: type 2 with tag "640,480" gives cmd 12 followed by ,"width":640,"height":480}.
		// A tag that is not numeric throws NumberFormatException.
		if (message.getType() == 1) {
			msg += "}";
		} else if (message.getType() == 2) {
			// Tag holds "width,height"
			String[] temp = message.getTag().split(",");
			msg += String.format(Locale.CHINA,",\"width\":%d,\"height\":%d}",
					Integer.parseInt(temp[0]),
					Integer.parseInt(temp[1]));
		} else if (message.getType() == 3) {
			msg += String.format(Locale.CHINA,",\"width\":%d}",
					Integer.parseInt(message.getTag()));
		}

		return msg;
	}

	/**
	 * A null id, recipient or content is sent as the quoted string "null".
	 */
	private static String quote(String value) {
		return new JsonPrimitive(String.valueOf(value)).toString();
	}
}
