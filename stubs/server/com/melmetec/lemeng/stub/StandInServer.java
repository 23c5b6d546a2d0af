/*
 * Stand-in for the app's backend, its CDN hosts and its upload host, which cannot be had here.
 * One HTTP server on 127.0.0.1:80 routes on the Host header (stubs/hosts maps every host to this
 * machine). Its data lives in memory, seeded from stubs/server/seed-*.json; each area's endpoints
 * are in a *Routes class beside this one.
 */
package com.melmetec.lemeng.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {

	/** One endpoint: answers the call's params with the reply's JSON. */
	public interface Route {
		JSONObject handle(Call call) throws Exception;
	}

	/** What a client sent: host, path, query and JSON (or form) params, raw body. */
	public static final class Call {
		public final String host;
		public final String path;
		public final JSONObject params;
		public final byte[] body;

		Call(String host, String path, JSONObject params, byte[] body) {
			this.host = host;
			this.path = path;
			this.params = params;
			this.body = body;
		}

		public String param(String name) {
			return params.optString(name, "");
		}

		/** The logged-in user of the call's session, or null. */
		public JSONObject user() {
			String id = SESSIONS.get(param("session"));
			return id == null ? null : find("users", id);
		}

		/** The logged-in user; without one the call is answered 1101 (not logged in). */
		public JSONObject me() {
			JSONObject user = user();
			if (user == null) {
				throw new NotLoggedIn();
			}
			return user;
		}
	}

	/** Thrown by {@link Call#me()}; the server answers it with status 1101. */
	private static final class NotLoggedIn extends RuntimeException {
	}

	/** Area route classes, each with a static register(); those present are loaded. */
	private static final String[] AREAS = { "AccountRoutes", "PlanRoutes", "FeedRoutes",
			"MineRoutes", "MoneyRoutes", "MessageRoutes", "ShareRoutes", "ChatServer" };

	private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
	/** host -> key -> bytes, for the CDN hosts that uploads fill. */
	private static final Map<String, Map<String, byte[]>> FILES = new ConcurrentHashMap<>();
	/** upload token -> CDN host the uploaded file is served from. */
	private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
	/** session -> user id. */
	public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
	/** name -> rows, seeded from the data files. */
	public static final Map<String, JSONArray> TABLES = new ConcurrentHashMap<>();
	private static int lastId = 100000;
	private static boolean started;

	private StandInServer() {
	}

	/** Starts the server once; a second class loader finds port 80 taken and leaves it. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		try {
			seed(new File("stubs/server"));
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			server.createContext("/", StandInServer::serve);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stand-in");
				t.setDaemon(true);
				return t;
			}));
			for (String area : AREAS) {
				try {
					Class.forName(StandInServer.class.getPackage().getName() + "." + area)
							.getMethod("register").invoke(null);
				} catch (ClassNotFoundException e) {
					// that area has no endpoints yet
				}
			}
			server.start();
		} catch (BindException e) {
			// already serving in this JVM
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void seed(File dir) throws Exception {
		File[] files = dir.listFiles((d, name) -> name.startsWith("seed") && name.endsWith(".json"));
		if (files == null) {
			return;
		}
		for (File f : files) {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(f.toPath()),
					StandardCharsets.UTF_8));
			for (java.util.Iterator<String> keys = data.keys(); keys.hasNext();) {
				String key = keys.next();
				TABLES.put(key, data.getJSONArray(key));
			}
		}
	}

	/** Adds an endpoint of api.app.example. */
	public static void route(String path, Route route) {
		ROUTES.put(path, route);
	}

	public static synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	public static JSONArray table(String name) {
		return TABLES.computeIfAbsent(name, k -> new JSONArray());
	}

	/** The row of a table whose "id" is the given one, or null. */
	public static JSONObject find(String table, String id) {
		JSONArray rows = table(table);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (row != null && id.equals(row.optString("id"))) {
				return row;
			}
		}
		return null;
	}

	/** A status 0 reply. */
	public static JSONObject ok() {
		return json("status", 0);
	}

	public static JSONObject error(int status, String message) {
		return json("status", status, "message", message);
	}

	/** A JSON object of the given name, value pairs. */
	public static JSONObject json(Object... pairs) {
		JSONObject out = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				out.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return out;
	}

	/** A token the upload host takes; the file is then served by the given CDN host. */
	public static String issueToken(String cdnHost) {
		String token = UUID.randomUUID().toString();
		TOKENS.put(token, cdnHost);
		return token;
	}

	/** What a CDN host serves under a key, or null. */
	public static byte[] file(String host, String key) {
		Map<String, byte[]> files = FILES.get(host);
		return files == null ? null : files.get(key);
	}

	public static void putFile(String host, String key, byte[] data) {
		FILES.computeIfAbsent(host, h -> new ConcurrentHashMap<>()).put(key, data);
	}

	private static void serve(HttpExchange ex) throws IOException {
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
		String path = ex.getRequestURI().getPath();
		byte[] body = readAll(ex.getRequestBody());
		try {
			JSONObject params = parseQuery(ex.getRequestURI().getRawQuery());
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				JSONObject json = new JSONObject(text);
				for (java.util.Iterator<String> keys = json.keys(); keys.hasNext();) {
					String k = keys.next();
					params.put(k, json.get(k));
				}
			} else if (!text.isEmpty() && text.contains("=") && !host.startsWith("upload.")) {
				JSONObject form = parseQuery(text);
				for (java.util.Iterator<String> keys = form.keys(); keys.hasNext();) {
					String k = keys.next();
					params.put(k, form.get(k));
				}
			}
			Call call = new Call(host, path, params, body);
			if (host.startsWith("upload.")) {
				String cdn = TOKENS.get(call.param("token"));
				if (cdn == null) {
					send(ex, 401, error(401, "bad token").toString().getBytes(StandardCharsets.UTF_8));
					return;
				}
				String key = call.param("key").isEmpty() ? UUID.randomUUID().toString() : call.param("key");
				putFile(cdn, key, body);
				send(ex, 200, json("key", key, "hash", Integer.toHexString(
						java.util.Arrays.hashCode(body))).toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			Route route = ROUTES.get("api.app.example".equals(host) ? path : host + path);
			if (route == null) {
				byte[] data = file(host, path.substring(1));
				if (data != null) {
					send(ex, 200, data);
				} else {
					send(ex, 404, new byte[0]);
				}
				return;
			}
			JSONObject reply;
			try {
				reply = route.handle(call);
			} catch (NotLoggedIn e) {
				reply = error(1101, "尚未登录");
			}
			send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static JSONObject parseQuery(String query) throws JSONException {
		JSONObject out = new JSONObject();
		if (query == null) {
			return out;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				out.putOpt(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return out;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
