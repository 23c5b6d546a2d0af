/*
 * Stand-in endpoints of the account area: login, logout, verify codes, register, reset password,
 * profile edit, daily sign-in, project catalogue sync, the unread counts and the push device
 * (the dashboard's project list is PlanRoutes'). They work on the in-memory store of StandInServer.
 *
 * Tables: "users" (one row per account: the client's User fields plus "account", "password",
 * "platforms" [{id,type}], "sign_date", "sign_continue", "client_id"), "codes" (issued verify
 * codes: phone, type, code, time), "credits_records" (user_id, credits, type, create_time);
 * read only: "categories", "projects", "category_version" (seed-plan.json), "user_projects",
 * "follows", "feeds" and "notices".
 */
package com.melmetec.lemeng.stub;

import static com.melmetec.lemeng.stub.StandInServer.error;
import static com.melmetec.lemeng.stub.StandInServer.json;
import static com.melmetec.lemeng.stub.StandInServer.ok;
import static com.melmetec.lemeng.stub.StandInServer.table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class AccountRoutes {

	/** A verify code may be asked again after 30 s and stays valid for 10 minutes. */
	private static final long RESEND_MS = 30 * 1000L;
	private static final long VALID_MS = 10 * 60 * 1000L;

	/** Fields of the client's User that the edit endpoint takes. */
	private static final String[] EDITABLE = { "nickname", "avatar", "gender", "city", "province",
			"height", "weight", "target_weight", "birthday", "category", "signature", "background",
			"is_supervise", "supervise_price" };

	private static final Random RANDOM = new Random();

	private AccountRoutes() {
	}

	public static void register() {
		StandInServer.putFile("www.app.example", "agreement.html",
				("<html><head><meta charset=\"utf-8\"></head><body><h3>用户协议</h3>"
						+ "<p>使用本应用即表示您同意遵守本协议。</p></body></html>")
						.getBytes(StandardCharsets.UTF_8));
		StandInServer.route("/account/api/login", AccountRoutes::login);
		StandInServer.route("/account/api/logout", call -> {
			StandInServer.SESSIONS.remove(call.param("session"));
			return ok();
		});
		StandInServer.route("/account/api/getCode", AccountRoutes::getCode);
		StandInServer.route("/account/api/register", AccountRoutes::register);
		StandInServer.route("/account/api/findPassword", AccountRoutes::findPassword);
		StandInServer.route("/user/api/edit", AccountRoutes::edit);
		StandInServer.route("/user/api/sign", AccountRoutes::sign);
		StandInServer.route("/user/userPushDevice/deviceInfo", call -> {
			JSONObject user = call.me();
			user.put("client_id", call.param("client_id"));
			return ok();
		});
		StandInServer.route("/project/apiProject/sync", AccountRoutes::sync);
		StandInServer.route("/feed/apiNotice/noticeCount", AccountRoutes::noticeCount);
	}

	// ---------------------------------------------------------------- account

	private static JSONObject login(StandInServer.Call call) throws JSONException {
		String type = call.param("platform_type");
		JSONObject user = null;
		String session = null;
		if ("0".equals(type)) {
			user = findBy("account", call.param("platform_id"));
			if (user == null) {
				return error(1004, "账号不存在");
			}
			if (!user.optString("password").equals(call.param("token"))) {
				return error(1005, "密码错误");
			}
		} else if ("1".equals(type) || "2".equals(type)) {
			if (call.param("platform_id").isEmpty() || call.param("token").isEmpty()) {
				return error(1003, "缺少参数");
			}
			user = findByPlatform(type, call.param("platform_id"));
			if (user == null) {
				// first use of this platform account creates the user
				user = newUser("", "");
				user.put("nickname", ("1".equals(type) ? "微博用户" : "微信用户") + user.getString("id"));
				user.getJSONArray("platforms").put(json("id", call.param("platform_id"), "type", type));
			}
		} else if ("4".equals(type)) {
			session = call.param("session");
			user = call.user();
			if (user == null) {
				return error(1016, "session过期");
			}
		} else {
			return error(1003, "缺少参数");
		}
		if (session == null) {
			session = UUID.randomUUID().toString().replace("-", "");
			StandInServer.SESSIONS.put(session, user.getString("id"));
		}
		return json("status", 0, "session", session,
				"server_time", String.valueOf(System.currentTimeMillis() / 1000),
				"user", publicUser(user), "credits", credits(user));
	}

	private static JSONObject getCode(StandInServer.Call call) throws JSONException {
		String phone = call.param("mobilephone");
		String type = call.param("type");
		if (!phone.matches("1\\d{10}")) {
			return error(1012, "账号格式错误");
		}
		boolean exists = findBy("account", phone) != null;
		if ("1".equals(type) && exists) {
			return error(1013, "账号已存在");
		}
		if ("2".equals(type) && !exists) {
			return error(1004, "账号不存在");
		}
		long now = System.currentTimeMillis();
		JSONObject last = lastCode(phone, type);
		if (last != null && now - last.getLong("time") < RESEND_MS) {
			return error(1017, "重新获取验证码时间需要30秒");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		table("codes").put(json("id", StandInServer.nextId(), "phone", phone, "type", type,
				"code", code, "time", now));
		return ok();
	}

	private static JSONObject register(StandInServer.Call call) throws JSONException {
		String phone = call.param("account");
		if (phone.isEmpty() || call.param("password").isEmpty()) {
			return error(1011, "缺少注册信息");
		}
		JSONObject checked = checkCode(phone, "1", call.param("verifycode"));
		if (checked != null) {
			return checked;
		}
		if (findBy("account", phone) != null) {
			return error(1013, "账号已存在");
		}
		newUser(phone, call.param("password"));
		return ok();
	}

	private static JSONObject findPassword(StandInServer.Call call) throws JSONException {
		String phone = call.param("account");
		JSONObject checked = checkCode(phone, "2", call.param("verifycode"));
		if (checked != null) {
			return checked;
		}
		JSONObject user = findBy("account", phone);
		if (user == null) {
			return error(1004, "账号不存在");
		}
		user.put("password", call.param("password"));
		return ok();
	}

	private static JSONObject edit(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		for (String key : EDITABLE) {
			if (call.params.has(key)) {
				user.put(key, call.param(key));
			}
		}
		// the first-login profile is filled in now
		user.put("is_first_login", "0");
		return json("status", 0, "user", publicUser(user));
	}

	private static JSONObject sign(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		String today = day.format(new Date());
		String yesterday = day.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
		String last = user.optString("sign_date");
		if (today.equals(last)) {
			return error(1105, "已经签到过了");
		}
		int days = yesterday.equals(last) ? user.optInt("sign_continue") + 1 : 1;
		// 30 the first two days in a row, 40 up to the sixth, 50 from the seventh
		int earned = days < 3 ? 30 : days < 7 ? 40 : 50;
		user.put("sign_date", today);
		user.put("sign_continue", String.valueOf(days));
		user.put("credits", String.valueOf(user.optInt("credits") + earned));
		table("credits_records").put(json("id", StandInServer.nextId(), "user_id",
				user.getString("id"), "credits", String.valueOf(earned), "type", "sign",
				"create_time", String.valueOf(System.currentTimeMillis() / 1000)));
		return json("status", 0, "credits", String.valueOf(earned), "sign_continue",
				String.valueOf(days));
	}

	// ---------------------------------------------------------------- projects

	/** Answers what the client's category_version and "id:version,..." list lack. */
	private static JSONObject sync(StandInServer.Call call) throws JSONException {
		JSONObject out = json("status", 0);
		String categoryVersion = catalogueCategoryVersion();
		out.put("category_version", categoryVersion);
		out.put("categories", categoryVersion.equals(call.param("category_version"))
				? new JSONArray() : table("categories"));
		Map<String, String> versions = new HashMap<>();
		for (String item : call.param("versions").split(",")) {
			String[] pair = item.split(":");
			if (pair.length == 2) {
				versions.put(pair[0], pair[1]);
			}
		}
		JSONArray projects = new JSONArray();
		JSONArray deleted = new JSONArray();
		StringBuilder members = new StringBuilder();
		JSONArray all = table("projects");
		for (int i = 0; i < all.length(); i++) {
			JSONObject project = all.getJSONObject(i);
			String id = project.getString("id");
			String known = versions.remove(id);
			if (known == null || !known.equals(project.optString("version"))) {
				projects.put(project);
			}
			if (members.length() > 0) {
				members.append(',');
			}
			members.append(id).append(':').append(memberCount(id));
		}
		for (String id : versions.keySet()) {
			deleted.put(json("id", id));
		}
		out.put("projects", projects);
		out.put("projects_deleted", deleted);
		out.put("project_members", members.toString());
		return out;
	}

	// ---------------------------------------------------------------- counts

	/** Feeds of followed users and notices to the caller newer than the offsets the client saw. */
	private static JSONObject noticeCount(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		String id = user.getString("id");
		long feedOffset = number(call.param("feed_offset"));
		long noticeOffset = number(call.param("notice_offset"));
		Set<String> followed = new HashSet<>();
		JSONArray rows = table("follows");
		for (int i = 0; i < rows.length(); i++) {
			if (id.equals(rows.getJSONObject(i).optString("user_id"))) {
				followed.add(rows.getJSONObject(i).optString("follow_user_id"));
			}
		}
		int feeds = 0;
		rows = table("feeds");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (followed.contains(row.optString("user_id"))
					&& number(row.optString("timestamp")) > feedOffset) {
				feeds++;
			}
		}
		int notices = 0;
		rows = table("notices");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (id.equals(row.optString("to_user_id"))
					&& number(row.optString("timestamp")) > noticeOffset) {
				notices++;
			}
		}
		return json("status", 0, "feed_count", feeds, "notice_count", notices);
	}

	// ---------------------------------------------------------------- helpers

	private static JSONObject newUser(String phone, String password) throws JSONException {
		String id = StandInServer.nextId();
		JSONObject user = json("id", id, "account", phone, "password", password,
				"nickname", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : "",
				"avatar", "", "gender", "1", "city", "", "height", "", "weight", "",
				"target_weight", "", "birthday", "", "category", "", "signature", "",
				"is_first_login", "1", "is_supervise", "0", "is_trial", "0", "credits", "0",
				"level", "1", "exp", "0", "flowers", "0", "fans_count", "0", "follow_count", "0",
				"supervise_count", "0", "sign_date", "", "sign_continue", "0",
				"create_time", String.valueOf(System.currentTimeMillis() / 1000),
				"platforms", new JSONArray());
		table("users").put(user);
		return user;
	}

	/** The user row as the client sees it: no account secrets. */
	static JSONObject publicUser(JSONObject user) throws JSONException {
		JSONObject out = new JSONObject(user.toString());
		out.remove("password");
		out.remove("client_id");
		return out;
	}

	private static JSONObject credits(JSONObject user) throws JSONException {
		return json("user_id", user.getString("id"), "credits", user.optString("credits", "0"),
				"sign_date", user.optString("sign_date"),
				"sign_continue", user.optString("sign_continue", "0"),
				"nickname", user.optString("nickname"), "avatar", user.optString("avatar"),
				"city", user.optString("city"));
	}

	private static JSONObject findBy(String key, String value) throws JSONException {
		if (value == null || value.isEmpty()) {
			return null;
		}
		JSONArray users = table("users");
		for (int i = 0; i < users.length(); i++) {
			if (value.equals(users.getJSONObject(i).optString(key))) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject findByPlatform(String type, String platformId) throws JSONException {
		JSONArray users = table("users");
		for (int i = 0; i < users.length(); i++) {
			JSONArray platforms = users.getJSONObject(i).optJSONArray("platforms");
			for (int j = 0; platforms != null && j < platforms.length(); j++) {
				JSONObject p = platforms.getJSONObject(j);
				if (type.equals(p.optString("type")) && platformId.equals(p.optString("id"))) {
					return users.getJSONObject(i);
				}
			}
		}
		return null;
	}

	private static JSONObject lastCode(String phone, String type) throws JSONException {
		JSONArray codes = table("codes");
		for (int i = codes.length() - 1; i >= 0; i--) {
			JSONObject row = codes.getJSONObject(i);
			if (phone.equals(row.optString("phone")) && type.equals(row.optString("type"))) {
				return row;
			}
		}
		return null;
	}

	/** null when the code is the phone's last one of that type and still valid, else the error. */
	private static JSONObject checkCode(String phone, String type, String code) throws JSONException {
		JSONObject last = lastCode(phone, type);
		if (last == null || !last.getString("code").equals(code)) {
			return error(1015, "验证码错误");
		}
		if (System.currentTimeMillis() - last.getLong("time") > VALID_MS || last.optBoolean("used")) {
			return error(1018, "验证码已失效");
		}
		last.put("used", true);
		return null;
	}

	private static String catalogueCategoryVersion() {
		JSONArray version = table("category_version");
		return version.length() > 0 ? version.optString(0) : "1";
	}

	private static int memberCount(String projectId) throws JSONException {
		int count = 0;
		JSONArray joined = table("user_projects");
		for (int i = 0; i < joined.length(); i++) {
			if (projectId.equals(joined.getJSONObject(i).optString("project_id"))) {
				count++;
			}
		}
		return count;
	}

	private static long number(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
