package com.melmetec.lemeng.mine.ui.currency;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.Credits;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.stub.StandInServer;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** A fresh logged-in user on the stand-in for the credits and wallet tests, and waiting for answers. */
public final class MoneyFixture {
	public static final String PASSWORD = "secret1";

	public final JSONObject user;
	public final String session;

	/** Starts the stand-in, adds a user with the given credits and logs the app in as them. */
	public MoneyFixture(int credits) throws Exception {
		StandInServer.start();
		ShellFixture.cleanUp();
		String id = StandInServer.nextId();
		user = new JSONObject().put("id", id).put("account", "139" + id + "0000")
				.put("password", MD5.hexdigest(PASSWORD)).put("nickname", "檬友" + id)
				.put("gender", "1").put("credits", String.valueOf(credits)).put("flowers", "3")
				.put("sign_date", "").put("sign_continue", "2").put("platforms", new JSONArray());
		StandInServer.table("users").put(user);
		session = UUID.randomUUID().toString();
		StandInServer.SESSIONS.put(session, id);
		AppContext.token = session;
		AppContext.user = new Gson().fromJson(user.toString(), User.class);
		AppContext.credits = new Gson().fromJson(new JSONObject().put("credits", "0")
				.put("sign_continue", "2").toString(), Credits.class);
	}

	/** The user's rows of a stand-in table. */
	public JSONArray rows(String table) throws Exception {
		JSONArray all = StandInServer.table(table);
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (user.getString("id").equals(all.getJSONObject(i).optString("user_id"))) {
				out.put(all.getJSONObject(i));
			}
		}
		return out;
	}

	/** Idles the main looper until the condition holds (answers arrive on it), at most 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("no answer in time");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
