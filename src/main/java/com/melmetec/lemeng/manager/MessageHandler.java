/*
 * Implementations receive each socket command code with its parsed Response.
 */
package com.melmetec.lemeng.manager;

import com.melmetec.lemeng.message.protocol.Response;

/**
 * 处理socket收到的消息
 */
public interface MessageHandler {
	void handleResponse(int cmd, Response response);
}
