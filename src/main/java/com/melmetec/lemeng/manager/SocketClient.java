/*
 * Keeps one long-lived TCP connection to the configured server, each frame being a two-byte
 * little-endian length followed by JSON bytes. connect starts a thread running run, which
 * connects, sends a session request with userId and token, starts a SocketWriter thread to drain
 * sendQueue, then reads frames, builds a response by the cmd field and posts it through the
 * Handler to the listener. A failure not caused by disconnect closes the socket, stops the writer
 * and calls connect again after a delay that grows with failCount. configure must run before
 * connect, since run uses host, port, userId and token.
 */
package com.melmetec.lemeng.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.message.protocol.EmptyRequest;
import com.melmetec.lemeng.message.protocol.FriendResponse;
import com.melmetec.lemeng.message.protocol.MessageIdResponse;
import com.melmetec.lemeng.message.protocol.MessageListResponse;
import com.melmetec.lemeng.message.protocol.MessageResponse;
import com.melmetec.lemeng.message.protocol.Request;
import com.melmetec.lemeng.message.protocol.Response;
import com.melmetec.lemeng.message.protocol.SessionRequest;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * socket客户端类，实现长连接通信。此类为单例类。
 */
public final class SocketClient implements Handler.Callback, Runnable {
	// ========================================================================
	// 字段
	// ========================================================================

	private static SocketClient instance = null;

	private String host;
	private int port;

	private String userId;
	private String token;

	private Socket socket;
	private Handler handler;
	private MessageHandler listener;

	private boolean connected;
	private boolean manualClose;

	protected boolean writerActive;

	/**
	 * Shared with SocketWriter and HeartbeatTask: callers and the heartbeat add to it, the writer
	 * thread takes from it, and an EmptyRequest tells the writer to stop.
	 */
	BlockingQueue<Request> sendQueue;
	Timer timer;
	int idleTicks;

	/**
	 * Consecutive failed or dropped connections; run sets it to 0 after a successful connect and
	 * raises it in the catch to choose the retry delay.
	 */
	private int failCount;

	// ========================================================================
	// 构造函数
	// ========================================================================

	/**
	 * 创建并初始化socket客户端类的新实例
	 */
	public SocketClient() {
		this.port = 0;

		// Handler(this) binds to the Looper of the thread running this constructor, so
		// handleMessage runs there and not on the socket reader thread.
		this.handler = new Handler(this);
		
		Log.v("AppSocket", "instance");

		this.sendQueue = new LinkedBlockingQueue<Request>();
		this.timer = new Timer();
	}

	// ========================================================================
	// 方法
	// ========================================================================

	/**
	 * 获取此类的实例
	 * 
	 * @return 返回一个实例
	 */
	public static SocketClient getInstance() {
		if (instance == null) {
			instance = new SocketClient();
		}

		return instance;
	}

	/**
	 * 设置消息处理
	 * 
	 * @param value
	 *            消息处理
	 */
	public final void setListener(MessageHandler value) {
		this.listener = value;
	}

	/**
	 * 将消息入列
	 * 
	 * @param value
	 *            消息
	 */
	public final void enqueue(Request value) {
		this.sendQueue.add(value);
	}

	/**
	 * 设置配置信息
	 * 
	 * @param host
	 *            服务器主机
	 * @param port
	 *            服务器端口
	 * @param userId
	 *            用户编号
	 * @param token
	 *            通信令牌
	 */
	public final void configure(String host, int port, String userId,
			String token) {
		this.host = host;
		this.port = port;

		this.userId = userId;
		this.token = token;
	}

	/**
	 * 连接服务器并进入消息循环
	 */
	public final void connect() {
		// Skips when already connected or when AppContext.token is null or empty; the token
		// checked here is the global one, while run sends the token given to configure.
		if (this.connected || AppContext.token == null || AppContext.token.equals("")) {
			return;
		}

		this.manualClose = false;

		new Thread(this).start();
	}

	/**
	 * 向服务器发送消息
	 * 
	 * @param value
	 *            消息实例
	 */
	public final void sendMessage(Request value) {
		if (!this.connected) {
			return;
		}

		// Every send, including queued pings, restarts the idle count, so a ping goes out only
		// after about 30 seconds with no traffic.
		this.idleTicks = 0;

		String data = value.toJson();

		// 数据包：2字节小端长度 + 内容
		byte[] content = data.getBytes();
		ByteBuffer body = ByteBuffer.allocate(content.length + 2);

		body.order(ByteOrder.LITTLE_ENDIAN);
		// The byte count is cast to short, so a 300-byte payload gets the header 2C 01; the reader
		// treats the field as signed, so only lengths up to 32767 round-trip.
		body.putShort((short) content.length);
		body.put(content);
		
		Log.v("AppSocket", "send length:"+content.length);
		Log.v("AppSocket", "send data:"+data);

		try {
			// Called from the reader thread for the login and from the writer thread afterwards;
			// an IOException here is only printed.
			socket.getOutputStream().write(body.array());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 断开与服务器的连接
	 */
	public final void disconnect() {
		if (!this.connected) {
			return;
		}
		
		Log.v("AppSocket", "disconnect...");

		this.manualClose = true;
		this.connected = false;

		// Wakes the writer thread blocked on take so it exits and cancels its heartbeat task.
		if (this.writerActive) {
			this.sendQueue.add(new EmptyRequest());
		}

		try {
			// Closing the socket ends the reader thread's blocking read with an exception;
			// manualClose, set above, makes the catch in run skip the reconnect.
			this.socket.close();
		} catch (IOException e) {
		}
		
		Log.v("AppSocket", "disconnected");
	}

	// ========================================================================
	// 接口实现
	// ========================================================================

	@Override
	public final boolean handleMessage(Message msg) {
		int command = msg.arg1;
		// obj is null for a cmd the switch in run does not map.
		Response message = (Response) msg.obj;

		if (this.listener != null) {
			this.listener.handleResponse(command, message);
		}

		return false;
	}

	@Override
	public final void run() {
		InetSocketAddress address = new InetSocketAddress(this.host, this.port);

		try {
			Log.v("AppSocket", "connect...");
			this.socket = new Socket();
			this.socket.connect(address, 2000);
			Log.v("AppSocket", "connected.");
			this.connected = true;
			this.failCount = 0;

			Log.v("AppSocket", "login...");
			// Login
			SessionRequest session = new SessionRequest();
			session.setUid(this.userId);
			session.setPid(this.token);

			// The session request is written directly, before the writer thread exists, so it is
			// the first frame on the socket.
			this.sendMessage(session);

			Thread thread = new Thread(new SocketWriter(this));
			thread.start();

			// Loop
			byte[] buffer = null;
			ByteBuffer header = ByteBuffer.allocate(2);
			header.order(ByteOrder.LITTLE_ENDIAN);

			InputStream stream = null;
			DataInputStream reader = null;
			short length;

			stream = this.socket.getInputStream();
			reader = new DataInputStream(stream);

			while (this.socket.isConnected() && this.connected) {
				header.put(0, reader.readByte());
				header.put(1, reader.readByte());

				// Little-endian and signed: bytes 05 01 give 261. Only 0 to 32767 give a usable
				// array size; a negative one, like any frame that fails to parse, takes the
				// reconnect path.
				length = header.getShort(0);
				Log.v("AppSocket", "received length:"+length);

				buffer = new byte[length];
				reader.readFully(buffer, 0, length);

				// With no listener the frame is still read in full, keeping the stream on frame
				// boundaries, but it is dropped.
				if (this.listener != null) {
					String data = new String(buffer, "UTF-8");
					Log.v("AppSocket", "receive content:"+data);

					JsonObject json = null;
					JsonParser parser = new JsonParser();
					// Malformed JSON, a non-object payload or a missing cmd throws a
					// RuntimeException, which takes the reconnect path below.
					json = parser.parse(data).getAsJsonObject();

					int cmd = json.get("cmd").getAsInt();
					Log.v("AppSocket", "receive cmd:"+cmd);
					Response message = null;
					// Known cmd values choose a response type; any other cmd still reaches the
					// listener, with a null message.
					switch (cmd) {	
					case 1:
						message = new MessageListResponse();
						break;
					case 11:
					case 12:
					case 13:
						message = new MessageIdResponse();
						break;
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
						message = new MessageResponse();
						break;
					case 31:
						message = new FriendResponse();
						break;
					}

					if (message != null) {
						message.parse(json);
					}

					Message msg = new Message();
					msg.arg1 = cmd;
					msg.obj = message;

					this.handler.sendMessage(msg);
				}
			}
		} catch (IOException | RuntimeException e) {
			if (!this.manualClose) {
				this.connected = false;
				if (this.socket != null) {
					try {
						this.socket.close();
					} catch (IOException e2) {
					}
				}
				this.failCount += 1;
				Log.v("AppSocket", "fail times:"+this.failCount);
				if (this.writerActive) {
					this.sendQueue.add(new EmptyRequest());
				}

				// 重连间隔随失败次数递增
				int interval = 5;
				if (this.failCount == 1) {
					interval = 5;
				} else if (this.failCount == 2) {
					interval = 10;
				} else if (this.failCount == 3) {
					interval = 30;
				} else if (this.failCount == 4) {
					interval = 60;
				} else {
					interval = 60 * 5;
				}

				try {
					Thread.sleep(interval * 1000);
					
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				// connected is false again, so connect passes its first check and starts a new
				// thread while this one returns; if AppContext.token is empty by then, no retry
				// happens.
				this.connect();
			}
		}
	}
}
