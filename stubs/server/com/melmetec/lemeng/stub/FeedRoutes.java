/*
 * Stand-in endpoints of the feed area: the three feed tabs, posting, likes, comments with floors,
 * deleting, reports, topics and hot topics, success-story articles, reply notices and the upload
 * tokens for feed photos and videos. They work on the in-memory store of StandInServer.
 *
 * Tables written: "threads" (one row per post in the client's FeedThread shape: id, author_id,
 * title, type 0 text / 1 photos / 2 video, media (comma-separated keys), media_width,
 * media_height, create_time (s), timestamp (unique ms paging key), is_delete, visits, and the
 * derived posts / post / likes kept in step for readers that hand rows out as they are),
 * "posts" (comments: id, thread_id, author_id, floor, content, replyto floor, create_time,
 * is_delete), "likes" (thread_id, user_id, timestamp), "reports" (user_id, type, thread_id,
 * userProjectId, create_time), "notices" (to_user_id, user_id, thread_id, post_id, content,
 * floor, create_time, timestamp), "feeds" (user_id, thread_id, timestamp: read by the unread
 * count), "topics" (runtime additions). Seeded from seed-feed.json: "topics" (id, name,
 * introduction, img, hot) and "articles" (id, title, thumb, body; content is the article's URL).
 * Read: "users", "follows" (MineRoutes: user_id follows follow_user_id).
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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedRoutes {

	/** Rows per page of the paged lists. */
	static final int PAGE = 10;
	/** Comments a list row carries; older ones come through the post list's offset. */
	static final int LIST_COMMENTS = 5;

	static final String IMAGE_HOST = "image.cdn.example";
	static final String VIDEO_HOST = "video.cdn.example";
	static final String WEB_HOST = "www.app.example";

	/** A 1x1 grey PNG served for the seeded topic images and article thumbs. */
	private static final byte[] SEED_PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGO4DwAAxADDCd8f1QAAAABJRU5ErkJggg==");

	private static final Pattern TOPIC = Pattern.compile("#(.*?)#");

	private static long lastStamp;

	private FeedRoutes() {
	}

	public static void register() throws JSONException {
		StandInServer.route("/feed/api/feeds", FeedRoutes::feeds);
		StandInServer.route("/group/apiThread/popularList", FeedRoutes::popular);
		StandInServer.route("/group/apiThread/hotList", FeedRoutes::hotList);
		StandInServer.route("/group/apiPost/new", FeedRoutes::newPost);
		StandInServer.route("/group/apiThread/like", FeedRoutes::like);
		StandInServer.route("/group/apiPost/reply", FeedRoutes::reply);
		StandInServer.route("/group/apiPost/list", FeedRoutes::postList);
		StandInServer.route("/group/apiPost/deletePost", FeedRoutes::deleteComment);
		StandInServer.route("/group/apiPost/delete", FeedRoutes::deleteThread);
		StandInServer.route("/group/apiPost/report", FeedRoutes::report);
		StandInServer.route("/group/apiThread/topicDetails", FeedRoutes::topicDetails);
		StandInServer.route("/group/apiThread/hotTopic", FeedRoutes::hotTopics);
		StandInServer.route("/group/apiThread/newTopicList", FeedRoutes::newTopics);
		StandInServer.route("/article/article/list", FeedRoutes::articles);
		StandInServer.route("/feed/apiNotice/notice", FeedRoutes::notices);
		StandInServer.route("/system/qiniu/imageTokens", FeedRoutes::imageTokens);
		StandInServer.route("/system/qiniu/videoToken", FeedRoutes::videoToken);
		// the seeded catalogue's pictures and article pages
		for (JSONObject topic : rows("topics")) {
			if (!topic.optString("img").isEmpty()) {
				StandInServer.putFile(IMAGE_HOST, topic.getString("img"), SEED_PNG);
			}
		}
		for (JSONObject article : rows("articles")) {
			if (!article.optString("thumb").isEmpty()) {
				StandInServer.putFile(IMAGE_HOST, article.getString("thumb"), SEED_PNG);
			}
			String page = "article/" + article.getString("id") + ".html";
			article.put("content", "http://" + WEB_HOST + "/" + page);
			StandInServer.putFile(WEB_HOST, page, ("<html><head><meta charset=\"utf-8\"><title>"
					+ article.optString("title") + "</title></head><body><h1>" + article.optString("title")
					+ "</h1><p>" + article.optString("body") + "</p></body></html>")
					.getBytes(StandardCharsets.UTF_8));
		}
	}

	// ---------------------------------------------------------------- feed tabs

	/** 好友: the caller's and followed users' posts, newest first, below the offset timestamp. */
	private static JSONObject feeds(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String id = me.getString("id");
		Set<String> authors = new HashSet<>();
		authors.add(id);
		for (JSONObject row : rows("follows")) {
			if (id.equals(row.optString("user_id"))) {
				authors.add(row.optString("follow_user_id"));
			}
		}
		long offset = number(call.param("offset"));
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject thread : liveThreads()) {
			if (authors.contains(thread.optString("author_id"))
					&& (offset <= 0 || thread.getLong("timestamp") < offset)) {
				list.add(thread);
			}
		}
		list.sort(Comparator.comparingLong((JSONObject t) -> t.optLong("timestamp")).reversed());
		JSONArray out = new JSONArray();
		for (int i = 0; i < list.size() && i < PAGE; i++) {
			out.put(feed(list.get(i), id));
		}
		return json("status", 0, "feeds", out);
	}

	/** 精选: posts by likes plus comments, then newest, by page of 10. */
	private static JSONObject popular(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		List<JSONObject> list = liveThreads();
		list.sort(Comparator.comparingInt((JSONObject t) -> score(t))
				.thenComparingLong(t -> t.optLong("timestamp")).reversed());
		int page = (int) Math.max(1, number(call.param("page")));
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PAGE; i < list.size() && i < page * PAGE; i++) {
			out.put(feed(list.get(i), me.getString("id")));
		}
		return json("status", 0, "list", out);
	}

	/** 最新: everyone's posts, newest first, below the offset thread id; filter 1 men, 2 women. */
	private static JSONObject hotList(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String filter = call.param("filter");
		long offset = number(call.param("offset"));
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject thread : liveThreads()) {
			JSONObject author = find("users", thread.optString("author_id"));
			String gender = author == null ? "" : author.optString("gender");
			if ((offset <= 0 || number(thread.optString("id")) < offset)
					&& ("1".equals(filter) ? "1".equals(gender) : "2".equals(filter) ? "0".equals(gender) : true)) {
				list.add(thread);
			}
		}
		list.sort(Comparator.comparingLong((JSONObject t) -> number(t.optString("id"))).reversed());
		JSONArray out = new JSONArray();
		for (int i = 0; i < list.size() && i < PAGE; i++) {
			out.put(feed(list.get(i), me.getString("id")));
		}
		return json("status", 0, "hotList", out);
	}

	// ---------------------------------------------------------------- posting

	/** A new post: text, photo keys or "cover,video"; topics it names join the topic list. */
	private static JSONObject newPost(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String title = call.param("title").trim();
		String media = call.param("media").trim();
		int type = (int) number(call.param("type"));
		if (title.isEmpty() && media.isEmpty()) {
			return error(1302, "帖子内容不能为空");
		}
		if ((type == 1 || type == 2) && media.isEmpty()) {
			return error(1003, "缺少参数");
		}
		String id = StandInServer.nextId();
		long stamp = stamp();
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject thread = json("id", id, "author_id", me.getString("id"), "title", title,
				"type", media.isEmpty() ? 0 : type, "media", media,
				"media_width", (int) number(call.param("media_width")),
				"media_height", (int) number(call.param("media_height")),
				"create_time", now, "last_post_time", now, "last_post_timeid", "0",
				"timestamp", stamp, "is_delete", "0", "visits", 0);
		refresh(thread);
		table("threads").put(thread);
		table("feeds").put(json("user_id", me.getString("id"), "thread_id", id, "timestamp", String.valueOf(stamp)));
		// the list renditions the client asks for ("!320.jpg", "!130.jpg") are the stored picture
		if (!media.isEmpty()) {
			for (String key : media.split(",")) {
				byte[] data = StandInServer.file(IMAGE_HOST, key);
				if (data != null) {
					StandInServer.putFile(IMAGE_HOST, key + "!320.jpg", data);
					StandInServer.putFile(IMAGE_HOST, key + "!130.jpg", data);
				}
			}
		}
		Matcher m = TOPIC.matcher(title);
		while (m.find()) {
			if (!m.group(1).isEmpty() && topicByName(m.group(1)) == null) {
				table("topics").put(json("id", StandInServer.nextId(), "name", m.group(1),
						"introduction", "", "img", "", "hot", false));
			}
		}
		return json("status", 0, "threadId", id);
	}

	/** One upload token for the image host and one key per photo asked for. */
	private static JSONObject imageTokens(StandInServer.Call call) throws JSONException {
		call.me();
		int count = (int) Math.max(1, number(call.param("count")));
		JSONArray keys = new JSONArray();
		for (int i = 0; i < count; i++) {
			keys.put(json("key", "feed_" + StandInServer.nextId() + ".jpg"));
		}
		return json("status", 0, "token", StandInServer.issueToken(IMAGE_HOST), "keys", keys);
	}

	/** An upload token for the video host and the video's key. */
	private static JSONObject videoToken(StandInServer.Call call) throws JSONException {
		call.me();
		return json("status", 0, "token", StandInServer.issueToken(VIDEO_HOST),
				"key", "video_" + StandInServer.nextId() + ".mp4");
	}

	// ---------------------------------------------------------------- likes and comments

	/** Likes the post, or takes the like back; answers the post as a feed item. */
	private static JSONObject like(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		JSONObject thread = liveThread(call.param("threadId"));
		if (thread == null) {
			return error(1301, "主题不存在");
		}
		String id = me.getString("id");
		JSONArray likes = table("likes");
		int mine = -1;
		for (int i = 0; i < likes.length(); i++) {
			JSONObject row = likes.getJSONObject(i);
			if (thread.getString("id").equals(row.optString("thread_id")) && id.equals(row.optString("user_id"))) {
				mine = i;
			}
		}
		if (mine >= 0) {
			likes.remove(mine);
		} else {
			likes.put(json("thread_id", thread.getString("id"), "user_id", id, "timestamp", stamp()));
			notice(thread.getString("author_id"), id, thread.getString("id"), "", "赞了你的动态", "0");
		}
		refresh(thread);
		JSONObject out = feed(thread, id);
		out.put("status", 0);
		return out;
	}

	/** A comment on the post, or a reply to the comment on floor replyto. */
	private static JSONObject reply(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		JSONObject thread = liveThread(call.param("threadId"));
		if (thread == null) {
			return error(1301, "主题不存在");
		}
		String content = call.param("content").trim();
		if (content.isEmpty()) {
			return error(1302, "帖子内容不能为空");
		}
		String replyto = call.param("replyto");
		JSONObject target = null;
		if (!replyto.isEmpty() && !"0".equals(replyto)) {
			target = comment(thread.getString("id"), replyto);
			if (target == null) {
				return error(1303, "回复的楼层不存在");
			}
		}
		int floor = 0;
		for (JSONObject row : rows("posts")) {
			if (thread.getString("id").equals(row.optString("thread_id"))) {
				floor = Math.max(floor, (int) number(row.optString("floor")));
			}
		}
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject post = json("id", StandInServer.nextId(), "thread_id", thread.getString("id"),
				"author_id", me.getString("id"), "floor", String.valueOf(floor + 1), "content", content,
				"replyto", target == null ? "0" : replyto, "create_time", now, "is_delete", "0");
		table("posts").put(post);
		thread.put("last_post_time", now);
		thread.put("last_post_timeid", post.getString("id"));
		refresh(thread);
		notice(thread.getString("author_id"), me.getString("id"), thread.getString("id"),
				post.getString("id"), content, post.getString("floor"));
		if (target != null && !target.optString("author_id").equals(thread.getString("author_id"))) {
			notice(target.optString("author_id"), me.getString("id"), thread.getString("id"),
					post.getString("id"), content, post.getString("floor"));
		}
		JSONObject out = renderPost(post);
		out.put("status", 0);
		return out;
	}

	/**
	 * The post with its comments as a feed item: all of them, or with an offset (a comment id)
	 * the page of comments just before it.
	 */
	private static JSONObject postList(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		JSONObject thread = liveThread(call.param("threadId"));
		if (thread == null) {
			return error(1301, "主题不存在");
		}
		List<JSONObject> comments = comments(thread.getString("id"));
		long offset = number(call.param("offset"));
		int from = 0;
		int to = comments.size();
		if (offset > 0) {
			to = 0;
			while (to < comments.size() && number(comments.get(to).optString("id")) < offset) {
				to++;
			}
			from = Math.max(0, to - PAGE);
		}
		JSONArray post = new JSONArray();
		for (int i = from; i < to; i++) {
			post.put(renderPost(comments.get(i)));
		}
		JSONObject out = feed(thread, me.getString("id"));
		out.getJSONObject("thread").put("post", post);
		out.put("status", 0);
		return out;
	}

	/** Deletes one of the caller's own comments, by floor. */
	private static JSONObject deleteComment(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		JSONObject thread = liveThread(call.param("threadId"));
		if (thread == null) {
			return error(1301, "主题不存在");
		}
		JSONObject comment = comment(thread.getString("id"), call.param("floor"));
		if (comment == null) {
			return error(1303, "回复的楼层不存在");
		}
		if (!me.getString("id").equals(comment.optString("author_id"))) {
			return error(1306, "没有权限操作");
		}
		comment.put("is_delete", "1");
		refresh(thread);
		return ok();
	}

	/** Deletes one of the caller's own posts. */
	private static JSONObject deleteThread(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		JSONObject thread = liveThread(call.param("threadId"));
		if (thread == null) {
			return error(1301, "主题不存在");
		}
		if (!me.getString("id").equals(thread.optString("author_id"))) {
			return error(1306, "没有权限操作");
		}
		thread.put("is_delete", "1");
		return ok();
	}

	/** A report of a post (type 0) or of a plan (other types, userProjectId). */
	private static JSONObject report(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		String type = call.param("type");
		if ("0".equals(type) && liveThread(call.param("threadId")) == null) {
			return error(1301, "主题不存在");
		}
		table("reports").put(json("id", StandInServer.nextId(), "user_id", me.getString("id"), "type", type,
				"thread_id", call.param("threadId"), "userProjectId", call.param("userProjectId"),
				"create_time", String.valueOf(System.currentTimeMillis() / 1000)));
		return ok();
	}

	// ---------------------------------------------------------------- topics and articles

	/** A topic and the posts naming it (#name#), newest first, below the offset thread id. */
	private static JSONObject topicDetails(StandInServer.Call call) throws JSONException {
		String name = call.param("topic");
		if (name.isEmpty()) {
			return error(1003, "缺少参数");
		}
		JSONObject me = call.user();
		long offset = number(call.param("offset"));
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject thread : liveThreads()) {
			if (thread.optString("title").contains("#" + name + "#")
					&& (offset <= 0 || number(thread.optString("id")) < offset)) {
				list.add(thread);
			}
		}
		list.sort(Comparator.comparingLong((JSONObject t) -> number(t.optString("id"))).reversed());
		JSONArray out = new JSONArray();
		for (int i = 0; i < list.size() && i < PAGE; i++) {
			out.put(feed(list.get(i), me == null ? "" : me.getString("id")));
		}
		JSONObject topic = topicByName(name);
		return json("status", 0, "topic", topic != null ? topic : json("id", "", "name", name,
				"introduction", "", "img", ""), "list", out);
	}

	/** The catalogue's hot topics in order, after the offset topic id. */
	private static JSONObject hotTopics(StandInServer.Call call) throws JSONException {
		long offset = number(call.param("offset"));
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject topic : rows("topics")) {
			if (topic.optBoolean("hot") && number(topic.optString("id")) > offset) {
				list.add(topic);
			}
		}
		list.sort(Comparator.comparingLong((JSONObject t) -> number(t.optString("id"))));
		return json("status", 0, "list", firstPage(list));
	}

	/** All topics, newest first, below the offset topic id. */
	private static JSONObject newTopics(StandInServer.Call call) throws JSONException {
		long offset = number(call.param("offset"));
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject topic : rows("topics")) {
			if (offset <= 0 || number(topic.optString("id")) < offset) {
				list.add(topic);
			}
		}
		list.sort(Comparator.comparingLong((JSONObject t) -> number(t.optString("id"))).reversed());
		return json("status", 0, "list", firstPage(list));
	}

	/** Success stories in order, after the offset article id. */
	private static JSONObject articles(StandInServer.Call call) throws JSONException {
		long offset = number(call.param("offset"));
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject article : rows("articles")) {
			if (number(article.optString("id")) > offset) {
				list.add(json("id", article.getString("id"), "title", article.optString("title"),
						"thumb", article.optString("thumb"), "content", article.optString("content")));
			}
		}
		list.sort(Comparator.comparingLong((JSONObject t) -> number(t.optString("id"))));
		return json("status", 0, "list", firstPage(list));
	}

	// ---------------------------------------------------------------- reply notices

	/** The caller's notices, newest first, older than the offset create_time ("0": first page). */
	private static JSONObject notices(StandInServer.Call call) throws JSONException {
		JSONObject me = call.me();
		long offset = number(call.param("offset"));
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject row : rows("notices")) {
			if (me.getString("id").equals(row.optString("to_user_id"))
					&& (offset <= 0 || number(row.optString("create_time")) < offset)) {
				list.add(row);
			}
		}
		list.sort(Comparator.comparingLong((JSONObject n) -> n.optLong("timestamp")).reversed());
		JSONArray out = new JSONArray();
		for (int i = 0; i < list.size() && i < PAGE; i++) {
			JSONObject row = list.get(i);
			JSONObject from = find("users", row.optString("user_id"));
			out.put(json("thread_id", row.optString("thread_id"), "user_id", row.optString("user_id"),
					"timestamp", String.valueOf(row.optLong("timestamp")),
					"notice_user", from == null ? new JSONObject() : card(from),
					"notice_floor", json("id", row.optString("post_id"), "thread_id", row.optString("thread_id"),
							"floor", row.optString("floor"), "content", row.optString("content"),
							"is_delete", "0", "author_id", row.optString("user_id"),
							"create_time", row.optString("create_time"), "replyto", "0")));
		}
		return json("status", 0, "noticeList", out);
	}

	/** A notice to the given user, unless they did it themselves. */
	private static void notice(String to, String from, String threadId, String postId, String content,
			String floor) throws JSONException {
		if (to.isEmpty() || to.equals(from)) {
			return;
		}
		table("notices").put(json("id", StandInServer.nextId(), "to_user_id", to, "user_id", from,
				"thread_id", threadId, "post_id", postId, "content", content, "floor", floor,
				"create_time", String.valueOf(System.currentTimeMillis() / 1000),
				"timestamp", String.valueOf(stamp())));
	}

	// ---------------------------------------------------------------- renditions

	/** A post as a feed item seen by the viewer: author card, thread with likes and last comments. */
	static JSONObject feed(JSONObject thread, String viewer) throws JSONException {
		JSONObject author = find("users", thread.optString("author_id"));
		JSONObject out = new JSONObject(thread.toString());
		out.remove("timestamp");
		List<JSONObject> comments = comments(thread.getString("id"));
		JSONArray post = new JSONArray();
		for (int i = Math.max(0, comments.size() - LIST_COMMENTS); i < comments.size(); i++) {
			post.put(renderPost(comments.get(i)));
		}
		out.put("post", post);
		out.put("posts", comments.size());
		out.put("likes", likes(thread.getString("id"), viewer));
		return json("target_type", 0, "target_id", thread.getString("id"),
				"author_id", thread.optString("author_id"),
				"author", author == null ? json("id", thread.optString("author_id"), "nickname", "", "avatar", "")
						: card(author),
				"timestamp", String.valueOf(thread.optLong("timestamp")), "thread", out);
	}

	/** Keeps the derived fields of a stored row in step (for readers that hand rows out as they are). */
	private static void refresh(JSONObject thread) throws JSONException {
		List<JSONObject> comments = comments(thread.getString("id"));
		JSONArray post = new JSONArray();
		for (JSONObject comment : comments) {
			post.put(renderPost(comment));
		}
		thread.put("post", post);
		thread.put("posts", comments.size());
		thread.put("likes", likes(thread.getString("id"), ""));
	}

	private static JSONObject likes(String threadId, String viewer) throws JSONException {
		JSONArray users = new JSONArray();
		int isLike = 0;
		for (JSONObject row : rows("likes")) {
			if (threadId.equals(row.optString("thread_id"))) {
				JSONObject user = find("users", row.optString("user_id"));
				if (user != null) {
					users.put(card(user));
				}
				if (viewer.equals(row.optString("user_id"))) {
					isLike = 1;
				}
			}
		}
		return json("user", users, "count", users.length(), "is_like", isLike);
	}

	private static JSONObject renderPost(JSONObject post) throws JSONException {
		JSONObject author = find("users", post.optString("author_id"));
		JSONObject out = json("id", post.getString("id"), "author_id", post.optString("author_id"),
				"floor", post.optString("floor"), "content", post.optString("content"),
				"create_time", post.optString("create_time"),
				"author", author == null ? json("id", post.optString("author_id"), "nickname", "") : card(author));
		String replyto = post.optString("replyto");
		if (!replyto.isEmpty() && !"0".equals(replyto)) {
			JSONObject target = commentAny(post.optString("thread_id"), replyto);
			if (target != null) {
				JSONObject user = find("users", target.optString("author_id"));
				out.put("replyto", json("author_id", target.optString("author_id"),
						"floor", (int) number(replyto), "content", target.optString("content"),
						"create_time", target.optString("create_time"),
						"nickname", user == null ? "" : user.optString("nickname"),
						"avatar", user == null ? "" : user.optString("avatar")));
			}
		}
		return out;
	}

	/** The public part of a user row. */
	static JSONObject card(JSONObject user) throws JSONException {
		return json("id", user.optString("id"), "nickname", user.optString("nickname"),
				"avatar", user.optString("avatar"), "gender", user.optString("gender"),
				"signature", user.optString("signature"), "level", user.optString("level"));
	}

	// ---------------------------------------------------------------- store helpers

	private static List<JSONObject> rows(String name) throws JSONException {
		JSONArray rows = table(name);
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			out.add(rows.getJSONObject(i));
		}
		return out;
	}

	private static List<JSONObject> liveThreads() throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject thread : rows("threads")) {
			if (!"1".equals(thread.optString("is_delete"))) {
				out.add(thread);
			}
		}
		return out;
	}

	private static JSONObject liveThread(String id) throws JSONException {
		JSONObject thread = id.isEmpty() ? null : find("threads", id);
		return thread == null || "1".equals(thread.optString("is_delete")) ? null : thread;
	}

	/** A post's live comments in floor order. */
	private static List<JSONObject> comments(String threadId) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : rows("posts")) {
			if (threadId.equals(row.optString("thread_id")) && !"1".equals(row.optString("is_delete"))) {
				out.add(row);
			}
		}
		out.sort(Comparator.comparingLong((JSONObject p) -> number(p.optString("floor"))));
		return out;
	}

	private static JSONObject comment(String threadId, String floor) throws JSONException {
		JSONObject row = commentAny(threadId, floor);
		return row == null || "1".equals(row.optString("is_delete")) ? null : row;
	}

	private static JSONObject commentAny(String threadId, String floor) throws JSONException {
		for (JSONObject row : rows("posts")) {
			if (threadId.equals(row.optString("thread_id")) && floor.equals(row.optString("floor"))) {
				return row;
			}
		}
		return null;
	}

	private static JSONObject topicByName(String name) throws JSONException {
		for (JSONObject topic : rows("topics")) {
			if (name.equals(topic.optString("name"))) {
				return topic;
			}
		}
		return null;
	}

	private static int score(JSONObject thread) {
		try {
			return comments(thread.getString("id")).size()
					+ likes(thread.getString("id"), "").getInt("count");
		} catch (JSONException e) {
			return 0;
		}
	}

	private static JSONArray firstPage(List<JSONObject> list) {
		JSONArray out = new JSONArray();
		for (int i = 0; i < list.size() && i < PAGE; i++) {
			out.put(list.get(i));
		}
		return out;
	}

	private static long number(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A strictly increasing millisecond stamp, so no two rows share a paging key. */
	private static synchronized long stamp() {
		lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
		return lastStamp;
	}
}
