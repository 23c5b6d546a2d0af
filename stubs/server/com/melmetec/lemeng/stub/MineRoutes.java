/*
 * Stand-in endpoints of the "mine" area: profiles, follows (both directions), the blacklist, a
 * user's threads, the caller's plan lists by state and the plans they supervise, feedback, the
 * password change, the avatar upload token and the reverse geocoder the city picker calls. They
 * work on the in-memory store of StandInServer.
 *
 * Tables written: "follows" (user_id follows follow_user_id; timestamp is the paging key),
 * "blocks" (user_id has blocked block_id), "suggestions" (user_id, content, create_time); the
 * counts "fans_count" / "follow_count" of the "users" rows are kept in step with "follows".
 * Read: "users", "threads" (rendered by FeedRoutes.feed), "user_projects" (PlanRoutes: user_id, project_id,
 * superviser_id, complete, give_up, custom, create_time), "projects", and "geo_cities"
 * (seed-mine.json: name, lat, lng) for the geocoder.
 */
package com.melmetec.lemeng.stub;

import static com.melmetec.lemeng.stub.StandInServer.error;
import static com.melmetec.lemeng.stub.StandInServer.find;
import static com.melmetec.lemeng.stub.StandInServer.json;
import static com.melmetec.lemeng.stub.StandInServer.ok;
import static com.melmetec.lemeng.stub.StandInServer.table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class MineRoutes {

	/** Rows per page of the paged lists. */
	static final int PAGE = 10;

	private static long lastStamp;

	private MineRoutes() {
	}

	public static void register() {
		StandInServer.route("/user/api/profile", MineRoutes::profile);
		StandInServer.route("/feed/api/fans", MineRoutes::fans);
		StandInServer.route("/feed/api/follow", MineRoutes::follows);
		StandInServer.route("/feed/api/addFollow", MineRoutes::addFollow);
		StandInServer.route("/feed/api/unFollow", MineRoutes::unFollow);
		StandInServer.route("/user/api/blockList", MineRoutes::blockList);
		StandInServer.route("/user/api/addBlock", MineRoutes::addBlock);
		StandInServer.route("/user/api/deleteBlock", MineRoutes::deleteBlock);
		StandInServer.route("/group/apiThread/myList", MineRoutes::userThreads);
		StandInServer.route("/project/apiProject/myList", MineRoutes::myProjects);
		StandInServer.route("/user/api/mySupervise", MineRoutes::mySupervise);
		StandInServer.route("/user/api/suggestion", MineRoutes::suggestion);
		StandInServer.route("/account/api/editAccountPassword", MineRoutes::editPassword);
		StandInServer.route("/system/qiniu/avatarToken", MineRoutes::avatarToken);
		// the geocoder's host starts with "api." like the app's own, so both keys are served
		StandInServer.route("api.map.baidu.com/geocoder/v2/", MineRoutes::geocode);
		StandInServer.route("/geocoder/v2/", MineRoutes::geocode);
	}

	// ---------------------------------------------------------------- profiles and follows

	private static JSONObject profile(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		JSONObject user = find("users", call.param("userId"));
		if (user == null) {
			return error(1501, "目标用户不存在");
		}
		return json("status", 0, "user", relative(me.getString("id"), user));
	}

	/** Users who follow the caller, newest first, with is_follow = the caller follows back. */
	private static JSONObject fans(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String id = me.getString("id");
		JSONArray out = new JSONArray();
		for (JSONObject row : page(rowsWhere("follows", "follow_user_id", id), call.param("offset"))) {
			JSONObject fan = find("users", row.getString("user_id"));
			if (fan != null) {
				JSONObject item = listUser(fan, row);
				item.put("is_follow", follows(id, fan.getString("id")) ? "1" : "0");
				out.put(item);
			}
		}
		return json("status", 0, "fans", out);
	}

	/** Users the caller follows, newest first, with is_fans = that user follows the caller. */
	private static JSONObject follows(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String id = me.getString("id");
		JSONArray out = new JSONArray();
		for (JSONObject row : page(rowsWhere("follows", "user_id", id), call.param("offset"))) {
			JSONObject followed = find("users", row.getString("follow_user_id"));
			if (followed != null) {
				JSONObject item = listUser(followed, row);
				item.put("is_fans", follows(followed.getString("id"), id) ? "1" : "0");
				out.put(item);
			}
		}
		return json("status", 0, "follow", out);
	}

	private static JSONObject addFollow(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String target = call.param("followUserId");
		if (find("users", target) == null) {
			return error(1501, "目标用户不存在");
		}
		String id = me.getString("id");
		if (follows(id, target)) {
			return error(1502, "已经关注过该用户");
		}
		JSONArray rows = table("follows");
		synchronized (rows) {
			rows.put(json("id", StandInServer.nextId(), "user_id", id, "follow_user_id", target,
					"timestamp", String.valueOf(stamp()),
					"create_time", String.valueOf(System.currentTimeMillis() / 1000)));
		}
		recount(id);
		recount(target);
		return ok();
	}

	private static JSONObject unFollow(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String id = me.getString("id");
		String target = call.param("followUserId");
		JSONArray rows = table("follows");
		synchronized (rows) {
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				if (id.equals(row.optString("user_id"))
						&& target.equals(row.optString("follow_user_id"))) {
					rows.remove(i);
					recount(id);
					recount(target);
					return ok();
				}
			}
		}
		return error(1503, "没有关注过该用户");
	}

	// ---------------------------------------------------------------- blacklist

	private static JSONObject blockList(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		JSONArray out = new JSONArray();
		for (JSONObject row : rowsWhere("blocks", "user_id", me.getString("id"))) {
			JSONObject blocked = find("users", row.getString("block_id"));
			out.put(json("id", row.getString("id"), "user_id", row.getString("user_id"),
					"block_id", row.getString("block_id"),
					"nickname", blocked == null ? "" : blocked.optString("nickname"),
					"avatar", blocked == null ? "" : blocked.optString("avatar")));
		}
		return json("status", 0, "list", out);
	}

	private static JSONObject addBlock(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String target = call.param("blockId");
		if (find("users", target) == null) {
			return error(1501, "目标用户不存在");
		}
		String id = me.getString("id");
		if (blocks(id, target)) {
			return error(1705, "已经在黑名单中");
		}
		JSONArray rows = table("blocks");
		synchronized (rows) {
			rows.put(json("id", StandInServer.nextId(), "user_id", id, "block_id", target,
					"create_time", String.valueOf(System.currentTimeMillis() / 1000)));
		}
		return ok();
	}

	private static JSONObject deleteBlock(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String id = me.getString("id");
		String target = call.param("blockId");
		JSONArray rows = table("blocks");
		synchronized (rows) {
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				if (id.equals(row.optString("user_id")) && target.equals(row.optString("block_id"))) {
					rows.remove(i);
					return ok();
				}
			}
		}
		return error(1704, "不在黑名单中");
	}

	// ---------------------------------------------------------------- a user's threads

	/** The user's threads, newest first, below the offset thread id ("" for the first page). */
	private static JSONObject userThreads(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String userId = call.param("userId");
		long offset = number(call.param("offset"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : rowsWhere("threads", "author_id", userId)) {
			if (!"1".equals(row.optString("is_delete"))
					&& (offset <= 0 || number(row.optString("id")) < offset)) {
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparingLong((JSONObject r) -> number(r.optString("id"))).reversed());
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.size() && i < PAGE; i++) {
			// the thread as FeedRoutes hands it out: likes as the caller sees them, last comments
			out.put(FeedRoutes.feed(rows.get(i), me.getString("id")).getJSONObject("thread"));
		}
		return json("status", 0, "userThreadsList", out);
	}

	// ---------------------------------------------------------------- plan lists

	/** The caller's joined projects, ongoing (isComplete 2) or finished (1), by page of 10. */
	private static JSONObject myProjects(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		boolean done = "1".equals(call.param("isComplete"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : rowsWhere("user_projects", "user_id", me.getString("id"))) {
			if (!"1".equals(row.optString("give_up")) && done == "1".equals(row.optString("complete"))) {
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparingLong((JSONObject r) -> number(r.optString("id"))).reversed());
		int page = (int) Math.max(1, number(call.param("page")));
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PAGE; i < rows.size() && i < page * PAGE; i++) {
			JSONObject item = new JSONObject(rows.get(i).toString());
			JSONObject superviser = find("users", item.optString("superviser_id"));
			if (superviser != null) {
				item.put("superviser", brief(superviser));
			}
			JSONObject project = find("projects", item.optString("project_id"));
			if (project != null) {
				item.put("project", project);
			}
			out.put(item);
		}
		return json("status", 0, "page", String.valueOf(page), "count", String.valueOf(rows.size()),
				"user_project_list", out);
	}

	/** Plans the caller supervises, ongoing (2) or finished (1), newest first below the offset id. */
	private static JSONObject mySupervise(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		boolean done = "1".equals(call.param("isComplete"));
		long offset = number(call.param("offset"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : rowsWhere("user_projects", "superviser_id", me.getString("id"))) {
			if (!"1".equals(row.optString("give_up")) && done == "1".equals(row.optString("complete"))
					&& (offset <= 0 || number(row.optString("id")) < offset)) {
				rows.add(row);
			}
		}
		rows.sort(Comparator.comparingLong((JSONObject r) -> number(r.optString("id"))).reversed());
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.size() && i < PAGE; i++) {
			JSONObject row = rows.get(i);
			JSONObject user = find("users", row.optString("user_id"));
			JSONObject item = json("id", row.optString("id"), "user_project_id", row.optString("id"),
					"project_id", row.optString("project_id"),
					"superviser_id", row.optString("superviser_id"),
					"supervise_price", row.optString("supervise_price"),
					"complete", row.optString("complete"), "complain", row.optString("complain"),
					"create_time", row.optString("create_time"), "project", row);
			if (user != null) {
				item.put("user", brief(user));
			}
			out.put(item);
		}
		return json("status", 0, "list", out);
	}

	// ---------------------------------------------------------------- settings

	private static JSONObject suggestion(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		if (call.param("content").trim().isEmpty()) {
			return error(1702, "内容不能为空");
		}
		table("suggestions").put(json("id", StandInServer.nextId(), "user_id", me.getString("id"),
				"content", call.param("content"),
				"create_time", String.valueOf(System.currentTimeMillis() / 1000)));
		return ok();
	}

	/** Old and new password come as the client's MD5 digests, as login and register send them. */
	private static JSONObject editPassword(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		if (call.param("oldPassword").isEmpty() || call.param("newPassword").isEmpty()) {
			return error(1003, "缺少参数");
		}
		if (!me.optString("password").equals(call.param("oldPassword"))) {
			return error(1005, "密码错误");
		}
		me.put("password", call.param("newPassword"));
		return ok();
	}

	private static JSONObject avatarToken(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String key = "avatar_" + me.getString("id") + "_" + StandInServer.nextId() + ".jpg";
		return json("status", 0, "token", StandInServer.issueToken("avatar.cdn.example"), "key", key);
	}

	// ---------------------------------------------------------------- reverse geocoder

	/** The nearest city of the small table to "lat,lng". */
	private static JSONObject geocode(StandInServer.Call call) throws JSONException {
		// Unlike the map service's real reverse geocoder, which resolves a point to a full
		// street-level address, this stub only picks the closest row of geo_cities, measured as a
		// squared flat distance with longitude scaled by the cosine of the latitude. It then
		// copies that row's name into city, formatted_address and, where the row has no province,
		// province as well.
		String[] at = call.param("location").split(",");
		if (at.length != 2) {
			return json("status", 2, "message", "Parameter Invalid");
		}
		double lat = Double.parseDouble(at[0].trim());
		double lng = Double.parseDouble(at[1].trim());
		JSONArray cities = table("geo_cities");
		JSONObject best = null;
		double bestDistance = Double.MAX_VALUE;
		for (int i = 0; i < cities.length(); i++) {
			JSONObject city = cities.getJSONObject(i);
			double dLat = city.getDouble("lat") - lat;
			double dLng = (city.getDouble("lng") - lng) * Math.cos(Math.toRadians(lat));
			double distance = dLat * dLat + dLng * dLng;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = city;
			}
		}
		if (best == null) {
			return json("status", 1, "message", "no city");
		}
		JSONObject address = json("city", best.getString("name"),
				"province", best.optString("province", best.getString("name")));
		return json("status", 0, "result", json("location", json("lat", lat, "lng", lng),
				"formatted_address", best.getString("name"), "addressComponent", address));
	}

	// ---------------------------------------------------------------- helpers

	/** A user row as seen by the caller: is_follow, is_fans, is_block (int) and fresh counts. */
	static JSONObject relative(String me, JSONObject user) throws JSONException {
		JSONObject out = AccountRoutes.publicUser(user);
		String id = user.getString("id");
		out.put("is_follow", follows(me, id) ? "1" : "0");
		out.put("is_fans", follows(id, me) ? "1" : "0");
		out.put("is_block", blocks(me, id) ? 1 : 0);
		out.put("follow_count", String.valueOf(rowsWhere("follows", "user_id", id).size()));
		out.put("fans_count", String.valueOf(rowsWhere("follows", "follow_user_id", id).size()));
		return out;
	}

	public static boolean follows(String userId, String targetId) throws JSONException {
		for (JSONObject row : rowsWhere("follows", "user_id", userId)) {
			if (targetId.equals(row.optString("follow_user_id"))) {
				return true;
			}
		}
		return false;
	}

	static boolean blocks(String userId, String targetId) throws JSONException {
		for (JSONObject row : rowsWhere("blocks", "user_id", userId)) {
			if (targetId.equals(row.optString("block_id"))) {
				return true;
			}
		}
		return false;
	}

	private static void recount(String userId) throws JSONException {
		JSONObject user = find("users", userId);
		if (user != null) {
			user.put("follow_count", String.valueOf(rowsWhere("follows", "user_id", userId).size()));
			user.put("fans_count", String.valueOf(rowsWhere("follows", "follow_user_id", userId).size()));
		}
	}

	/** A fans / follow list row: the user's card, timeline and the follow row's paging key. */
	private static JSONObject listUser(JSONObject user, JSONObject followRow) throws JSONException {
		return json("id", user.getString("id"), "nickname", user.optString("nickname"),
				"avatar", user.optString("avatar"), "gender", user.optString("gender"),
				"follow_count", String.valueOf(rowsWhere("follows", "user_id", user.getString("id")).size()),
				"fans_count", String.valueOf(rowsWhere("follows", "follow_user_id", user.getString("id")).size()),
				"timeline", user.optString("signature"),
				"timestamp", followRow.getString("timestamp"));
	}

	/** Avatar card of a supervisor or supervised user. */
	private static JSONObject brief(JSONObject user) throws JSONException {
		return json("id", user.getString("id"), "nickname", user.optString("nickname"),
				"avatar", user.optString("avatar"), "gender", user.optString("gender"),
				"is_supervise", user.optString("is_supervise"));
	}

	/** Rows of a follows table newest first, below the offset timestamp ("0" for the first page). */
	private static List<JSONObject> page(List<JSONObject> rows, String offset) {
		long below = number(offset);
		List<JSONObject> kept = new ArrayList<>();
		for (JSONObject row : rows) {
			if (below <= 0 || number(row.optString("timestamp")) < below) {
				kept.add(row);
			}
		}
		kept.sort(Comparator.comparingLong((JSONObject r) -> number(r.optString("timestamp"))).reversed());
		return kept.size() > PAGE ? kept.subList(0, PAGE) : kept;
	}

	private static List<JSONObject> rowsWhere(String name, String key, String value)
			throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		JSONArray rows = table(name);
		synchronized (rows) {
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.optJSONObject(i);
				if (row != null && value.equals(row.optString(key))) {
					out.add(row);
				}
			}
		}
		return out;
	}

	/** A strictly increasing millisecond stamp, so no two follows share a paging key. */
	private static synchronized long stamp() {
		lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
		return lastStamp;
	}

	private static long number(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
