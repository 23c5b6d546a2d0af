/*
 * Stand-in endpoint of the third-party area: binding a Weibo (platform_type 1) or WeChat
 * (platform_type 2) account to the logged-in user. The binding goes into the user's "platforms"
 * [{id,type}] in table "users", where AccountRoutes' platform login looks accounts up.
 */
package com.melmetec.lemeng.stub;

import static com.melmetec.lemeng.stub.StandInServer.error;
import static com.melmetec.lemeng.stub.StandInServer.json;
import static com.melmetec.lemeng.stub.StandInServer.table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareRoutes {

	private ShareRoutes() {
	}

	public static void register() {
		StandInServer.route("/account/api/bind", ShareRoutes::bind);
	}

	private static JSONObject bind(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		String type = call.param("platform_type");
		String id = call.param("platform_id");
		if (!("1".equals(type) || "2".equals(type)) || id.isEmpty()
				|| call.param("token").isEmpty()) {
			return error(1003, "缺少参数");
		}
		JSONArray users = table("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject other = users.getJSONObject(i);
			if (!other.getString("id").equals(user.getString("id")) && has(other, type, id)) {
				return error(1019, "平台账号已被绑定");
			}
		}
		if (!has(user, type, id)) {
			JSONArray platforms = user.optJSONArray("platforms");
			if (platforms == null) {
				platforms = new JSONArray();
				user.put("platforms", platforms);
			}
			platforms.put(json("id", id, "type", type));
		}
		return json("status", 0, "platform_id", id, "platform_type", type);
	}

	private static boolean has(JSONObject user, String type, String id) throws JSONException {
		JSONArray platforms = user.optJSONArray("platforms");
		for (int j = 0; platforms != null && j < platforms.length(); j++) {
			JSONObject p = platforms.getJSONObject(j);
			if (type.equals(p.optString("type")) && id.equals(p.optString("id"))) {
				return true;
			}
		}
		return false;
	}
}
