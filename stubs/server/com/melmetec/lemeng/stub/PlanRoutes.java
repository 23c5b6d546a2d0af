/*
 * Stand-in endpoints of the plan area: the dashboard's plan list with body data, supervisor
 * talents, a project's users, joining, inviting a supervisor, giving up, the reminder time,
 * completing a mission, and the food calorie list and detail. They work on the in-memory store
 * of StandInServer, and serve the plan icons, mission pictures and videos under planBaseUrl
 * (plan.cdn.example) and the talents' avatars under avatarBaseUrl as small placeholder files.
 *
 * Tables (seed-plan.json): "categories", "projects" (each with its "missions"),
 * "category_version" (read by AccountRoutes.sync), "foods", "supervise_talents" (copied into
 * "users" at start) and "user_projects" (one row per joined plan: id, user_id, project_id,
 * custom "HH:mm", create_time (s, the plan's first day at 00:00), current_no, give_up,
 * complete, supervise_price, superviser_id, missions [{mission_id, complete_time}]).
 * Written here: "user_projects", "supervise_invites" (id, user_id, to_user_id,
 * user_project_id, project_id, price, status "0" = waiting, create_time), "calorie_records"
 * (user_id, date yyyyMMdd, calorie) and "weight_records" (user_id, date, weight).
 * Read: "users", "follows" (MineRoutes).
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

public final class PlanRoutes {

	static final String PLAN_HOST = "plan.cdn.example";
	static final String AVATAR_HOST = "avatar.cdn.example";
	/** Price of a supervisor's invitation, the same for every plan. */
	static final String SUPERVISE_PRICE = "10";
	/** Foods per page of the food list. */
	static final int FOOD_PAGE = 20;
	/** Days of calorie history, and weight records, the dashboard gets. */
	static final int CALORIE_DAYS = 7;
	static final int WEIGHT_RECORDS = 8;

	private PlanRoutes() {
	}

	public static void register() throws Exception {
		JSONArray talents = table("supervise_talents");
		for (int i = 0; i < talents.length(); i++) {
			JSONObject talent = talents.getJSONObject(i);
			if (find("users", talent.getString("id")) == null) {
				JSONObject user = new JSONObject(talent.toString());
				user.put("account", "");
				user.put("password", "");
				user.put("platforms", new JSONArray());
				table("users").put(user);
			}
			StandInServer.putFile(AVATAR_HOST, talent.optString("avatar"), png(0x3CB371));
		}
		JSONArray projects = table("projects");
		for (int i = 0; i < projects.length(); i++) {
			JSONObject project = projects.getJSONObject(i);
			StandInServer.putFile(PLAN_HOST, project.getString("icon"), png(0xFF8C00));
			JSONArray missions = project.getJSONArray("missions");
			for (int j = 0; j < missions.length(); j++) {
				JSONObject mission = missions.getJSONObject(j);
				StandInServer.putFile(PLAN_HOST, mission.getString("icon"), png(0x3CB371));
				if (!mission.optString("video_image").isEmpty()) {
					StandInServer.putFile(PLAN_HOST, mission.getString("video_image"), png(0x888888));
				}
				if (!mission.optString("video").isEmpty()) {
					StandInServer.putFile(PLAN_HOST, mission.getString("video"),
							("placeholder video of mission " + mission.getString("id"))
									.getBytes(StandardCharsets.UTF_8));
				}
			}
		}
		StandInServer.route("/project/apiProject/listv2", PlanRoutes::projectList);
		StandInServer.route("/user/api/superviseTalent", PlanRoutes::superviseTalent);
		StandInServer.route("/project/apiProject/projectUsers", PlanRoutes::projectUsers);
		StandInServer.route("/project/apiProject/add", PlanRoutes::addProject);
		StandInServer.route("/pay/api/supervise", PlanRoutes::invite);
		StandInServer.route("/project/apiProject/giveUp", PlanRoutes::giveUp);
		StandInServer.route("/project/apiProject/editCustom", PlanRoutes::editCustom);
		StandInServer.route("/project/apiProject/missionComplete", PlanRoutes::missionComplete);
		StandInServer.route("/food/food/list", PlanRoutes::foodList);
		StandInServer.route("/food/food/detail", PlanRoutes::foodDetail);
	}

	// ---------------------------------------------------------------- dashboard

	/**
	 * The caller's joined plans, each with its catalogue project and supervisor, the talents, the
	 * supervise price, the member counts, and the caller's weight record and calorie history.
	 */
	private static JSONObject projectList(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String id = me.getString("id");
		JSONArray list = new JSONArray();
		for (JSONObject row : activePlans(id)) {
			JSONObject item = new JSONObject(row.toString());
			JSONObject project = find("projects", row.optString("project_id"));
			if (project != null) {
				item.put("project", project);
			}
			JSONObject superviser = find("users", row.optString("superviser_id"));
			if (superviser != null) {
				item.put("superviser", json("id", superviser.getString("id"),
						"nickname", superviser.optString("nickname"),
						"avatar", superviser.optString("avatar"),
						"gender", superviser.optString("gender"),
						"is_supervise", superviser.optString("is_supervise")));
			}
			list.put(item);
		}
		JSONArray talents = new JSONArray();
		JSONArray users = table("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject other = users.getJSONObject(i);
			if ("1".equals(other.optString("is_supervise")) && !id.equals(other.optString("id"))) {
				talents.put(AccountRoutes.publicUser(other));
			}
		}
		StringBuilder members = new StringBuilder();
		JSONArray all = table("projects");
		for (int i = 0; i < all.length(); i++) {
			String projectId = all.getJSONObject(i).getString("id");
			members.append(members.length() > 0 ? "," : "").append(projectId).append(':')
					.append(memberCount(projectId));
		}
		return json("status", 0, "user_project_list", list, "supervise_talent", talents,
				"supervise_price", SUPERVISE_PRICE, "project_members", members.toString(),
				"weight_record", weightRecord(me), "calorie", calorie(id), "need_update", "0");
	}

	/**
	 * "yyyyMMdd:weight,..." of the caller's last weight records, oldest first. The user's current
	 * weight is today's record, so a weight saved through the edit endpoint shows here.
	 */
	private static String weightRecord(JSONObject me) throws JSONException {
		String id = me.getString("id");
		String weight = me.optString("weight");
		JSONArray rows = table("weight_records");
		synchronized (rows) {
			if (!weight.isEmpty()) {
				JSONObject today = null;
				for (JSONObject row : rowsOf(rows, id)) {
					if (today().equals(row.optString("date"))) {
						today = row;
					}
				}
				if (today == null) {
					rows.put(json("user_id", id, "date", today(), "weight", weight));
				} else {
					today.put("weight", weight);
				}
			}
			List<JSONObject> mine = rowsOf(rows, id);
			Collections.sort(mine, (a, b) -> a.optString("date").compareTo(b.optString("date")));
			StringBuilder out = new StringBuilder();
			for (JSONObject row : mine.subList(Math.max(0, mine.size() - WEIGHT_RECORDS), mine.size())) {
				out.append(out.length() > 0 ? "," : "").append(row.optString("date")).append(':')
						.append(row.optString("weight"));
			}
			return out.toString();
		}
	}

	/** Totals and the last CALORIE_DAYS days of burnt calories, a day without any as 0. */
	private static JSONObject calorie(String userId) throws JSONException {
		double total = 0;
		List<JSONObject> mine = rowsOf(table("calorie_records"), userId);
		for (JSONObject row : mine) {
			total += row.optDouble("calorie", 0);
		}
		StringBuilder record = new StringBuilder();
		String todayTotal = "0";
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -(CALORIE_DAYS - 1));
		for (int i = 0; i < CALORIE_DAYS; i++) {
			String date = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
			double sum = 0;
			for (JSONObject row : mine) {
				if (date.equals(row.optString("date"))) {
					sum += row.optDouble("calorie", 0);
				}
			}
			record.append(record.length() > 0 ? "," : "").append(date).append(':').append(number(sum));
			todayTotal = number(sum);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return json("total_calorie", number(total), "today_total_calorie", todayTotal,
				"calorie_record", record.toString());
	}

	/** Supervisor talents of one gender, other than the caller. */
	private static JSONObject superviseTalent(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		JSONArray list = new JSONArray();
		JSONArray users = table("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if ("1".equals(user.optString("is_supervise"))
					&& call.param("gender").equals(user.optString("gender"))
					&& !me.getString("id").equals(user.optString("id"))) {
				list.put(AccountRoutes.publicUser(user));
			}
		}
		return json("status", 0, "list", list);
	}

	// ---------------------------------------------------------------- plans

	/** Others doing the project, with whether the caller follows each. */
	private static JSONObject projectUsers(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String id = me.getString("id");
		String projectId = call.param("project_id");
		if (find("projects", projectId) == null) {
			return error(2001, "计划不存在");
		}
		JSONArray users = new JSONArray();
		List<String> seen = new ArrayList<>();
		JSONArray rows = table("user_projects");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			String userId = row.optString("user_id");
			if (projectId.equals(row.optString("project_id")) && !"1".equals(row.optString("give_up"))
					&& !id.equals(userId) && !seen.contains(userId)) {
				JSONObject user = find("users", userId);
				if (user != null) {
					seen.add(userId);
					JSONObject item = AccountRoutes.publicUser(user);
					item.put("is_follow", follows(id, userId) ? "1" : "0");
					users.put(item);
				}
			}
		}
		return json("status", 0, "users", users);
	}

	/** Joins a project; the plan's first day is tomorrow. */
	private static JSONObject addProject(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String id = me.getString("id");
		String projectId = call.param("project_id");
		if (find("projects", projectId) == null) {
			return error(2001, "计划不存在");
		}
		String custom = call.param("custom").isEmpty() ? "19:00" : call.param("custom");
		if (!custom.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
			return error(1003, "缺少参数");
		}
		JSONArray rows = table("user_projects");
		synchronized (rows) {
			if (activePlan(id, projectId) != null) {
				return error(2002, "已经添加过该计划");
			}
			Calendar start = Calendar.getInstance();
			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);
			start.add(Calendar.DAY_OF_MONTH, 1);
			String rowId = StandInServer.nextId();
			rows.put(json("id", rowId, "user_id", id, "project_id", projectId, "custom", custom,
					"create_time", String.valueOf(start.getTimeInMillis() / 1000), "current_no", "1",
					"give_up", "0", "complete", "0", "supervise_price", "0", "superviser_id", "",
					"missions", new JSONArray()));
			return json("status", 0, "user_project_id", rowId);
		}
	}

	/** Records the caller's invitation of a supervisor for one of the caller's plans. */
	private static JSONObject invite(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		JSONObject row = find("user_projects", call.param("user_project_id"));
		if (row == null || !me.getString("id").equals(row.optString("user_id"))
				|| "1".equals(row.optString("give_up"))) {
			return error(2003, "没有这个计划");
		}
		String to = call.param("to_user_id");
		if (find("users", to) == null || to.equals(me.getString("id"))) {
			return error(1501, "目标用户不存在");
		}
		JSONArray invites = table("supervise_invites");
		synchronized (invites) {
			invites.put(json("id", StandInServer.nextId(), "user_id", me.getString("id"),
					"to_user_id", to, "user_project_id", row.getString("id"),
					"project_id", row.optString("project_id"), "price", SUPERVISE_PRICE,
					"status", "0", "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
		}
		return ok();
	}

	private static JSONObject giveUp(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		JSONObject row = activePlan(me.getString("id"), call.param("project_id"));
		if (row == null) {
			return error(2003, "没有这个计划");
		}
		row.put("give_up", "1");
		return ok();
	}

	private static JSONObject editCustom(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String custom = call.param("custom");
		if (!custom.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
			return error(1003, "缺少参数");
		}
		JSONObject row = activePlan(me.getString("id"), call.param("project_id"));
		if (row == null) {
			return error(2003, "没有这个计划");
		}
		row.put("custom", custom);
		return ok();
	}

	/**
	 * Marks a mission of one of the caller's plans done: the first time it moves the plan on to
	 * the next mission (the plan is complete after its last); each time it adds the mission's
	 * calories to today's.
	 */
	private static JSONObject missionComplete(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String missionId = call.param("mission_id");
		JSONObject mission = null;
		JSONObject project = null;
		JSONArray projects = table("projects");
		for (int i = 0; i < projects.length() && mission == null; i++) {
			JSONArray missions = projects.getJSONObject(i).getJSONArray("missions");
			for (int j = 0; j < missions.length(); j++) {
				if (missionId.equals(missions.getJSONObject(j).optString("id"))) {
					mission = missions.getJSONObject(j);
					project = projects.getJSONObject(i);
				}
			}
		}
		if (mission == null) {
			return error(2004, "没有这个任务");
		}
		String id = me.getString("id");
		JSONObject row = activePlan(id, project.getString("id"));
		if (row == null) {
			return error(2003, "没有这个计划");
		}
		synchronized (row) {
			JSONArray done = row.getJSONArray("missions");
			boolean first = true;
			for (int i = 0; i < done.length(); i++) {
				if (missionId.equals(done.getJSONObject(i).optString("mission_id"))) {
					first = false;
				}
			}
			if (first) {
				String now = String.valueOf(System.currentTimeMillis() / 1000);
				done.put(json("mission_id", missionId, "complete_time", now));
				int max = project.optInt("max_no");
				int next = Math.min(mission.optInt("no") + 1, max);
				row.put("current_no", String.valueOf(Math.max(row.optInt("current_no", 1), next)));
				if (done.length() >= project.getJSONArray("missions").length()) {
					row.put("complete", "1");
				}
			}
		}
		double burnt = mission.optDouble("calorie", 0);
		if (burnt > 0) {
			JSONArray records = table("calorie_records");
			synchronized (records) {
				records.put(json("user_id", id, "date", today(), "calorie", burnt));
			}
		}
		return ok();
	}

	// ---------------------------------------------------------------- food

	/**
	 * A page of foods after the offset id, those whose name holds the search text (or whose
	 * pinyin or initials start with it) when one is given.
	 */
	private static JSONObject foodList(StandInServer.Call call) throws JSONException {
		long offset = number(call.param("offset"));
		String name = call.param("name").trim().toLowerCase();
		JSONArray list = new JSONArray();
		JSONArray foods = table("foods");
		for (int i = 0; i < foods.length() && list.length() < FOOD_PAGE; i++) {
			JSONObject food = foods.getJSONObject(i);
			if (number(food.optString("id")) <= offset) {
				continue;
			}
			if (name.isEmpty() || food.optString("name").contains(name)
					|| food.optString("pinyin").startsWith(name)
					|| food.optString("szm").startsWith(name)) {
				list.put(food);
			}
		}
		return json("status", 0, "list", list);
	}

	private static JSONObject foodDetail(StandInServer.Call call) throws JSONException {
		JSONObject food = find("foods", call.param("foodId"));
		if (food == null) {
			return error(2005, "没有这种食物");
		}
		return json("status", 0, "food", food);
	}

	// ---------------------------------------------------------------- helpers

	private static List<JSONObject> activePlans(String userId) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : rowsOf(table("user_projects"), userId)) {
			if (!"1".equals(row.optString("give_up"))) {
				out.add(row);
			}
		}
		return out;
	}

	private static JSONObject activePlan(String userId, String projectId) throws JSONException {
		for (JSONObject row : activePlans(userId)) {
			if (projectId.equals(row.optString("project_id"))) {
				return row;
			}
		}
		return null;
	}

	private static List<JSONObject> rowsOf(JSONArray rows, String userId) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (userId.equals(row.optString("user_id"))) {
				out.add(row);
			}
		}
		return out;
	}

	private static int memberCount(String projectId) throws JSONException {
		int count = 0;
		JSONArray rows = table("user_projects");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (projectId.equals(row.optString("project_id")) && !"1".equals(row.optString("give_up"))) {
				count++;
			}
		}
		return count;
	}

	private static boolean follows(String userId, String followId) throws JSONException {
		JSONArray rows = table("follows");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (userId.equals(row.optString("user_id")) && followId.equals(row.optString("follow_user_id"))) {
				return true;
			}
		}
		return false;
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** 30.0 as "30", 12.5 as "12.5". */
	private static String number(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	private static long number(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A small solid PNG in the given colour. */
	private static byte[] png(int rgb) throws Exception {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
