package com.melmetec.lemeng.message;

import com.melmetec.lemeng.model.Message;

/**
 * 收到私信的监听器
 */
public interface MessageReceiveListener {
	/**
	 * 收到一条私信
	 */
	void onMessageReceived(Message message);
}
