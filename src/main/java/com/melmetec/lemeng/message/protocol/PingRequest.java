/*
 * Serialises to the constant JSON command 41 with no other fields.
 */
package com.melmetec.lemeng.message.protocol;

/**
 * 心跳请求
 */
public final class PingRequest extends Request {

	@Override
	public final String toJson() {

		return "{\"cmd\":41}";
	}
}
