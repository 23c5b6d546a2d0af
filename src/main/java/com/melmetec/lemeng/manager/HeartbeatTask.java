/*
 * Counts idle ticks on the writer's client and, at six, resets the count and queues a ping request
 * for the writer thread to send.
 */
package com.melmetec.lemeng.manager;

import com.melmetec.lemeng.message.protocol.PingRequest;

import java.util.TimerTask;

/**
 * 
 * 维持心跳的任务
 *
 */
final class HeartbeatTask extends TimerTask {
	private SocketWriter writer;

	HeartbeatTask(SocketWriter writer) {
		super();

		this.writer = writer;
	}

	@Override
	public final void run() {
		this.writer.client.idleTicks += 1;
		if (this.writer.client.idleTicks >= 6) {
			this.writer.client.idleTicks = 0;

			PingRequest ping = new PingRequest();
			this.writer.client.sendQueue.add(ping);
		}
	}
}
