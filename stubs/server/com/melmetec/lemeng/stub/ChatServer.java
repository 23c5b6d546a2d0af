/*
 * Stand-in for the app's chat server: TCP on 127.0.0.1:1234, speaking the app's framing (a
 * 2-byte little-endian length, then that many bytes of UTF-8 JSON with an int "cmd").
 * - cmd 1 login {uid, pid}: pid is the session, which must belong to uid (StandInServer.SESSIONS);
 *   answered with cmd 1 {msgs: [...]} holding the messages kept while the user was away. A
 *   refused login closes the connection.
 * - cmd 11/12/13 send {id, type, to, msg, width?, height?}: acked with the same cmd {id, nid},
 *   then delivered to the peer as cmd 20+type {id, from, to, type, message, time, width?, height?}
 *   when connected, else kept for the peer's next login. Nothing is delivered between users where
 *   one has the other on the blacklist. A photo's "!thumb.jpg" style is made on the chat image host.
 * - cmd 19 read {id, to}: the user has read the peer "to"'s messages up to id; kept as the row
 *   {reader, peer, id} of the table "read_marks", one per reader and peer. No answer.
 * - cmd 31 {uid}: answered with that user's friend info {uid, avatar, nickname, namekey}.
 * - cmd 41 ping: answered with cmd 41.
 */
package com.melmetec.lemeng.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class ChatServer {

	static final int PORT = 1234;
	/** Longest side of a photo's thumbnail. */
	private static final int THUMB_SIZE = 200;

	/** user id -> the connection logged in as that user. */
	private static final Map<String, Connection> ONLINE = new ConcurrentHashMap<>();
	/** user id -> messages kept until the user's next login. */
	private static final Map<String, List<JSONObject>> KEPT = new ConcurrentHashMap<>();
	private static boolean started;

	private ChatServer() {
	}

	/** Starts the server once, on a daemon thread; a second class loader finds the port taken. */
	public static synchronized void register() {
		if (started) {
			return;
		}
		started = true;
		ServerSocket server;
		try {
			server = new ServerSocket();
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress("127.0.0.1", PORT));
		} catch (BindException e) {
			return;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Thread thread = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					Thread reader = new Thread(new Connection(socket), "chat-connection");
					reader.setDaemon(true);
					reader.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "chat-server");
		thread.setDaemon(true);
		thread.start();
	}

	/** Whether the user has a logged-in connection. */
	public static boolean isOnline(String userId) {
		return ONLINE.containsKey(userId);
	}

	/** For tests: the server goes away from the user, first writing the given bytes if any. */
	public static void drop(String userId, byte[] last) throws IOException {
		Connection connection = ONLINE.get(userId);
		if (connection != null) {
			if (last != null) {
				synchronized (connection) {
					connection.out.write(last);
					connection.out.flush();
				}
			}
			connection.close();
		}
	}

	/** One client: reads its frames in order and answers them. */
	static final class Connection implements Runnable {
		private final Socket socket;
		private final OutputStream out;
		private String userId;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int low = in.readUnsignedByte();
					int length = low | in.readUnsignedByte() << 8;
					byte[] body = new byte[length];
					in.readFully(body);
					handle(new JSONObject(new String(body, StandardCharsets.UTF_8)));
				}
			} catch (IOException | JSONException e) {
				// the client went away or sent something that is no frame of this protocol
			} finally {
				close();
			}
		}

		private void handle(JSONObject frame) throws JSONException, IOException {
			int cmd = frame.getInt("cmd");
			if (cmd == 1) {
				login(frame);
				return;
			}
			if (userId == null) {
				// nothing but login before login
				return;
			}
			switch (cmd) {
			case 11:
			case 12:
			case 13:
				send(cmd, frame);
				break;
			case 19:
				markRead(frame.optString("to"), frame.optString("id"));
				break;
			case 31:
				JSONObject user = StandInServer.find("users", frame.optString("uid"));
				if (user != null) {
					String nickname = user.optString("nickname");
					write(StandInServer.json("cmd", 31, "uid", user.getString("id"),
							"avatar", user.optString("avatar"), "nickname", nickname,
							"namekey", MessageRoutes.nameKey(nickname)));
				}
				break;
			case 41:
				write(StandInServer.json("cmd", 41));
				break;
			default:
				break;
			}
		}

		private void markRead(String peer, String id) throws JSONException {
			JSONArray marks = StandInServer.table("read_marks");
			synchronized (marks) {
				for (int i = 0; i < marks.length(); i++) {
					JSONObject mark = marks.getJSONObject(i);
					if (userId.equals(mark.optString("reader")) && peer.equals(mark.optString("peer"))) {
						mark.put("id", id);
						return;
					}
				}
				marks.put(StandInServer.json("reader", userId, "peer", peer, "id", id));
			}
		}

		private void login(JSONObject frame) throws JSONException, IOException {
			String uid = frame.optString("uid");
			String owner = StandInServer.SESSIONS.get(frame.optString("pid"));
			if (owner == null || !owner.equals(uid)) {
				close();
				return;
			}
			userId = uid;
			JSONArray msgs = new JSONArray();
			Connection old;
			synchronized (KEPT) {
				old = ONLINE.put(uid, this);
				List<JSONObject> kept = KEPT.remove(uid);
				if (kept != null) {
					for (JSONObject message : kept) {
						msgs.put(message);
					}
				}
			}
			if (old != null && old != this) {
				old.close();
			}
			write(StandInServer.json("cmd", 1, "msgs", msgs));
		}

		private void send(int cmd, JSONObject frame) throws JSONException, IOException {
			int type = cmd - 10;
			String to = frame.getString("to");
			String nid = StandInServer.nextId();
			JSONObject message = StandInServer.json("id", nid, "from", userId, "to", to,
					"type", type, "message", frame.getString("msg"),
					"time", System.currentTimeMillis());
			if (type == 2) {
				message.put("width", frame.getInt("width"));
				message.put("height", frame.getInt("height"));
				makeThumbnail(frame.getString("msg"));
			} else if (type == 3) {
				message.put("width", frame.getInt("width"));
			}
			write(StandInServer.json("cmd", cmd, "id", frame.getString("id"), "nid", nid));
			if (MessageRoutes.blocks(to, userId) || MessageRoutes.blocks(userId, to)) {
				return;
			}
			deliver(to, cmd + 10, message);
		}

		private void write(JSONObject frame) throws IOException {
			byte[] body = frame.toString().getBytes(StandardCharsets.UTF_8);
			byte[] data = new byte[body.length + 2];
			data[0] = (byte) body.length;
			data[1] = (byte) (body.length >> 8);
			System.arraycopy(body, 0, data, 2, body.length);
			synchronized (this) {
				out.write(data);
				out.flush();
			}
		}

		private void close() {
			if (userId != null) {
				ONLINE.remove(userId, this);
			}
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** Hands the message to the user's connection, or keeps it for the next login. */
	private static void deliver(String to, int cmd, JSONObject message) throws JSONException {
		synchronized (KEPT) {
			Connection peer = ONLINE.get(to);
			if (peer != null) {
				JSONObject frame = new JSONObject(message.toString());
				frame.put("cmd", cmd);
				try {
					peer.write(frame);
					return;
				} catch (IOException e) {
					peer.close();
				}
			}
			KEPT.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
		}
	}

	/** The chat image host's "!thumb.jpg" style of an uploaded photo: a small JPEG copy. */
	private static void makeThumbnail(String key) {
		byte[] original = StandInServer.file(MessageRoutes.CHAT_IMAGE_HOST, key);
		if (original == null) {
			return;
		}
		byte[] thumb = original;
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(original));
			if (image != null) {
				double scale = Math.min(1.0, (double) THUMB_SIZE
						/ Math.max(image.getWidth(), image.getHeight()));
				int w = Math.max(1, (int) (image.getWidth() * scale));
				int h = Math.max(1, (int) (image.getHeight() * scale));
				BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				small.getGraphics().drawImage(image.getScaledInstance(w, h, Image.SCALE_SMOOTH),
						0, 0, null);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(small, "jpg", out);
				thumb = out.toByteArray();
			}
		} catch (IOException e) {
			// not an image ImageIO reads: the style serves the file as it is
		}
		StandInServer.putFile(MessageRoutes.CHAT_IMAGE_HOST, key + "!thumb.jpg", thumb);
	}
}
