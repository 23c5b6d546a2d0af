/*
 * Drains SocketClient's send queue on its own thread, sending each request until an EmptyRequest
 * arrives, with a heartbeat running meanwhile.
 */
package com.melmetec.lemeng.manager;

import com.melmetec.lemeng.message.protocol.EmptyRequest;
import com.melmetec.lemeng.message.protocol.Request;

import java.util.TimerTask;

/**
 * 从发送队列取出消息并发送，收到空消息时结束
 */
final class SocketWriter implements Runnable {
	final SocketClient client;

	SocketWriter(SocketClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		this.client.writerActive = true;
		this.client.idleTicks = 0;
		TimerTask task = new HeartbeatTask(this);
		// Ticks every 5 s after a 5 s delay, so six idle ticks mean a ping after about 30 s.
		this.client.timer.scheduleAtFixedRate(task, 1000 * 5, 1000 * 5);

		try {
			Request message;

			while (true) {
				message = this.client.sendQueue.take();
				if (message instanceof EmptyRequest) {
					break;
				}
				
				this.client.sendMessage(message);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		this.client.writerActive = false;
		task.cancel();
	}
}
