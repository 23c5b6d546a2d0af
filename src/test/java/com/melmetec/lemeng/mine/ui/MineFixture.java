/*
 * Sets up a logged-in user for the mine screen tests, with no login screen involved. The
 * constructor starts StandInServer and creates the user row. It then registers a random session
 * for that user and puts the token and the user into AppContext, where the app's code reads them.
 * The static helpers add further users and follow rows and filter a table's rows by one key.
 */
package com.melmetec.lemeng.mine.ui;

import com.google.gson.Gson;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.stub.StandInServer;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

/** Logged-in users on the stand-in for the mine tests. */
final class MineFixture {
	static final String PASSWORD = "secret1";

	final JSONObject me;

	MineFixture() throws Exception {
		// Robolectric log output goes to the console, so the app's logs show in the test output.
		org.robolectric.shadows.ShadowLog.stream = System.out;
		StandInServer.start();
		ShellFixture.cleanUp();
		me = user("我自己");
		String session = UUID.randomUUID().toString();
		// The session is registered on the server and set as the app token, so requests made with
		// the token resolve to this user.
		StandInServer.SESSIONS.put(session, me.getString("id"));
		AppContext.token = session;
		// The app's User is parsed from the same JSON as the server row, so both sides agree on id
		// and profile.
		AppContext.user = new Gson().fromJson(me.toString(), User.class);
	}

	/** Adds a user row. */
	static JSONObject user(String nickname) throws Exception {
		String id = StandInServer.nextId();
		// The account is built from the new id ("138" + id + "0000"), so each user gets a distinct
		// account. The password is stored as the MD5 hex of PASSWORD.
		JSONObject user = new JSONObject().put("id", id).put("account", "138" + id + "0000")
				.put("password", MD5.hexdigest(PASSWORD)).put("nickname", nickname)
				.put("gender", "0").put("avatar", "").put("city", "1101").put("height", "165")
				.put("weight", "50").put("signature", "天天向上").put("is_supervise", "0")
				.put("platforms", new JSONArray());
		StandInServer.table("users").put(user);
		return user;
	}

	String id() throws Exception {
		return me.getString("id");
	}

	static void follow(String userId, String targetId) throws Exception {
		StandInServer.table("follows").put(new JSONObject().put("id", StandInServer.nextId())
				.put("user_id", userId).put("follow_user_id", targetId)
				.put("timestamp", StandInServer.nextId()));
	}

	/** The rows of a stand-in table whose key has the value. */
	static JSONArray rows(String table, String key, String value) throws Exception {
		JSONArray all = StandInServer.table(table);
		JSONArray out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			// optString gives "" for a missing key, so rows without the key match only an empty
			// value.
			if (value.equals(all.getJSONObject(i).optString(key))) {
				out.put(all.getJSONObject(i));
			}
		}
		return out;
	}
}
