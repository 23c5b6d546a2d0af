package com.melmetec.lemeng.feed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

/** Shared steps of the feed tests: a signed-in user, calls to the stand-in, idling. */
public final class FeedTestSupport {

	private FeedTestSupport() {
	}

	/** A new user with a session; becomes the app's signed-in user. Returns the session. */
	public static String signIn(String nickname, String gender) throws Exception {
		ShellFixture.reset();
		JSONObject user = user(nickname, gender);
		return ShellFixture.login(user);
	}

	/** Another user with a session of their own (the app stays signed in as before). */
	public static String newUser(String nickname, String gender) throws Exception {
		String session = UUID.randomUUID().toString();
		StandInServer.SESSIONS.put(session, user(nickname, gender).getString("id"));
		return session;
	}

	private static JSONObject user(String nickname, String gender) throws Exception {
		JSONObject user = ShellFixture.addUser(ShellFixture.newPhone(), "0");
		user.put("nickname", nickname);
		user.put("gender", gender);
		return user;
	}

	/** The user id behind a session. */
	public static String userId(String session) {
		return StandInServer.SESSIONS.get(session);
	}

	/** Posts params (name, value pairs) to an endpoint of the stand-in, as another client would. */
	public static JSONObject api(String path, Object... pairs) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://api.app.example" + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(StandInServer.json(pairs).toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			in.transferTo(buf);
			return new JSONObject(buf.toString("UTF-8"));
		}
	}

	/** Idles the main looper while real time passes for the network. */
	public static void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Idles until the condition holds, at most 5 s. */
	public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			idle(50);
		}
	}
}
