/*
 * Stand-in endpoints of the private chat: the friend list (users who follow each other), user
 * profiles by id for the conversation list and the chat screen (with whether the caller has them
 * on the blacklist), and the upload tokens for chat photos and voice clips, whose files the
 * upload host then serves from the chat CDN hosts.
 *
 * Tables read: "users", "follows" (user_id follows follow_user_id), "blocks" (user_id has put
 * block_id on the blacklist).
 */
package com.melmetec.lemeng.stub;

import static com.melmetec.lemeng.stub.StandInServer.error;
import static com.melmetec.lemeng.stub.StandInServer.find;
import static com.melmetec.lemeng.stub.StandInServer.json;
import static com.melmetec.lemeng.stub.StandInServer.table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class MessageRoutes {

	static final String CHAT_IMAGE_HOST = "chat-image.cdn.example";
	static final String CHAT_VOICE_HOST = "chat-voice.cdn.example";

	/** GB2312 codes where the level-1 hanzi of each initial start, in pinyin order. */
	private static final int[] GB_STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2,
			0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB,
			0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1 };
	private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	private static final int GB_END = 0xD7FA;

	private MessageRoutes() {
	}

	public static void register() {
		StandInServer.route("/feed/api/friends", MessageRoutes::friends);
		StandInServer.route("/user/api/users", MessageRoutes::users);
		StandInServer.route("/system/qiniu/chatImageToken", call -> token(call, CHAT_IMAGE_HOST));
		StandInServer.route("/system/qiniu/chatVoiceToken", call -> token(call, CHAT_VOICE_HOST));
	}

	private static JSONObject token(StandInServer.Call call, String cdnHost) {
		call.me();
		return json("status", 0, "token", StandInServer.issueToken(cdnHost));
	}

	/** The caller's friends (each follows the other), sorted by their index letter. */
	private static JSONObject friends(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String myId = me.getString("id");
		List<JSONObject> list = new ArrayList<>();
		JSONArray users = table("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			String id = user.getString("id");
			if (!id.equals(myId) && follows(myId, id) && follows(id, myId)) {
				list.add(json("id", id, "avatar", user.optString("avatar"),
						"nickname", user.optString("nickname"),
						"namekey", nameKey(user.optString("nickname"))));
			}
		}
		list.sort((a, b) -> a.optString("namekey").compareTo(b.optString("namekey")));
		return json("status", 0, "list", new JSONArray(list));
	}

	/** Profiles of the comma-separated ids in userId, as the caller sees them. */
	private static JSONObject users(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String myId = me.getString("id");
		JSONArray data = new JSONArray();
		for (String id : call.param("userId").split(",")) {
			JSONObject user = id.isEmpty() ? null : find("users", id.trim());
			if (user != null) {
				String nickname = user.optString("nickname");
				data.put(json("id", user.getString("id"), "nickname", nickname,
						"avatar", user.optString("avatar"), "namekey", nameKey(nickname),
						"is_friend", follows(myId, user.getString("id"))
								&& follows(user.getString("id"), myId) ? 1 : 0,
						"is_block", blocks(myId, user.getString("id")) ? 1 : 0));
			}
		}
		return json("status", 0, "data", data);
	}

	static boolean follows(String userId, String followId) throws JSONException {
		return hasRow("follows", "user_id", userId, "follow_user_id", followId);
	}

	/** Whether userId has put blockId on the blacklist. */
	static boolean blocks(String userId, String blockId) throws JSONException {
		return hasRow("blocks", "user_id", userId, "block_id", blockId);
	}

	private static boolean hasRow(String table, String k1, String v1, String k2, String v2)
			throws JSONException {
		JSONArray rows = table(table);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (v1.equals(row.optString(k1)) && v2.equals(row.optString(k2))) {
				return true;
			}
		}
		return false;
	}

	/** Index letter of a nickname: its first Latin letter or hanzi initial, else "#". */
	static String nameKey(String nickname) {
		if (nickname == null || nickname.isEmpty()) {
			return "#";
		}
		char c = nickname.charAt(0);
		if (c < 0x80) {
			return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
		}
		byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
		if (gb.length == 2) {
			int code = (gb[0] & 0xff) << 8 | (gb[1] & 0xff);
			for (int i = GB_STARTS.length - 1; i >= 0; i--) {
				if (code >= GB_STARTS[i]) {
					return code < GB_END ? String.valueOf(GB_LETTERS.charAt(i)) : "#";
				}
			}
		}
		return "#";
	}
}
