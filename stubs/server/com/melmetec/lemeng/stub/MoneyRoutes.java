/*
 * Stand-in endpoints of the credits and wallet area: the caller's credits and their record, the
 * credits shop (products, banner, product detail, orders paid in credits, the last delivery
 * address), the WeChat prepay order of a recharge (nothing is paid here), the supervise earnings,
 * withdrawals and debit cards. They work on the in-memory store of StandInServer.
 *
 * Tables written: "credits_records" (user_id, type, credits, user_credits, detail, create_time;
 * AccountRoutes adds the sign-in rows), "mall_orders" (user_id, product_id, num, price = credits
 * paid, name, phone, address, create_time), "addresses" (one per user_id), "recharges" (user_id,
 * amount in fen, prepay_id, status), "debit_cards" (user_id, bank_id, bank_branch, account_no,
 * account_name, create_time, last_used_time), "withdrawals" (user_id, debit_card_id, amount,
 * status, create_time); the "credits" of the "users" rows and the "stock" of the products.
 * Read: "mall_products", "mall_slider" and "banks" (seed-money.json), "users", and
 * "user_projects" (PlanRoutes: superviser_id, complete, supervise_price) for the earnings.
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

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class MoneyRoutes {

	/** Rows per page of the record and order lists. */
	static final int PAGE = 20;

	/** Credits record types (the client's labels): 5 sign-in, 7 share, 8 thread, 9 reply,
	 * 14 spent in the shop, 24 sport. */
	static final String SIGN = "5", SHARE = "7", THREAD = "8", POST = "9", SPENT = "14",
			SPORT = "24";

	/** Most debit cards a user may keep, and the least earnings that may be withdrawn (yuan). */
	static final int MAX_CARDS = 5, MIN_WITHDRAW = 100;

	private MoneyRoutes() {
	}

	public static void register() {
		servePictures();
		StandInServer.route("/user/api/credits", MoneyRoutes::credits);
		StandInServer.route("/user/api/creditsRecord", MoneyRoutes::creditsRecord);
		StandInServer.route("/mall/apiProduct/list", MoneyRoutes::productList);
		StandInServer.route("/mall/apiProduct/product", MoneyRoutes::product);
		StandInServer.route("/mall/apiOrder/order", MoneyRoutes::order);
		StandInServer.route("/mall/apiOrder/list", MoneyRoutes::orderList);
		StandInServer.route("/pay/api/prepay", MoneyRoutes::prepay);
		StandInServer.route("/user/debitCard/list", MoneyRoutes::cardList);
		StandInServer.route("/user/debitCard/add", MoneyRoutes::addCard);
		StandInServer.route("/user/debitCard/delete", MoneyRoutes::deleteCard);
		StandInServer.route("/user/debitWithdraw/information", MoneyRoutes::earnings);
		StandInServer.route("/user/debitWithdraw/add", MoneyRoutes::withdraw);
	}

	/** Adds credits (negative: takes them) to a user and writes the record row; the new balance. */
	public static int addCredits(JSONObject user, String type, int credits, String detail)
			throws JSONException {
		int balance = user.optInt("credits") + credits;
		user.put("credits", String.valueOf(balance));
		table("credits_records").put(json("id", StandInServer.nextId(), "user_id",
				user.getString("id"), "type", type, "credits", String.valueOf(credits),
				"user_credits", String.valueOf(balance), "detail", detail, "create_time", now()));
		return balance;
	}

	// ---------------------------------------------------------------- credits

	/** The balance, the sign-in streak and today's count of each earning rule. */
	private static JSONObject credits(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		JSONObject credits = json("user_id", user.getString("id"),
				"credits", user.optString("credits", "0"), "sign_date", user.optString("sign_date"),
				"sign_continue", user.optString("sign_continue", "0"),
				"nickname", user.optString("nickname"), "avatar", user.optString("avatar"),
				"city", user.optString("city"));
		String[][] rules = { { THREAD, "thread" }, { POST, "post" }, { SPORT, "calorie" },
				{ SHARE, "share" } };
		for (String[] rule : rules) {
			int count = 0;
			for (JSONObject row : recordsOf(user.getString("id"))) {
				if (rule[0].equals(row.getString("type"))
						&& today.equals(day(row.optLong("create_time")))) {
					count++;
				}
			}
			credits.put(rule[1], String.valueOf(count));
			credits.put(rule[1] + "_date", count > 0 ? today : "");
		}
		return json("status", 0, "credits", credits);
	}

	/** The caller's records, newest first, older than the offset (a create_time) when given. */
	private static JSONObject creditsRecord(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		long offset = number(call.param("offset"));
		JSONArray out = new JSONArray();
		for (JSONObject row : recordsOf(user.getString("id"))) {
			if (out.length() < PAGE && (offset == 0 || row.optLong("create_time") < offset)) {
				JSONObject record = new JSONObject(row.toString());
				// AccountRoutes names its sign-in rows "sign"; the client reads type codes
				if ("sign".equals(record.optString("type"))) {
					record.put("type", SIGN);
				}
				out.put(record);
			}
		}
		return json("status", 0, "record", out);
	}

	// ---------------------------------------------------------------- shop

	/** All products, the banner's product ids and, for a logged-in caller, the last address. */
	private static JSONObject productList(StandInServer.Call call) throws JSONException {
		JSONObject out = json("status", 0, "list", table("mall_products"),
				"slider", table("mall_slider"));
		JSONObject user = call.user();
		JSONObject address = user == null ? null : addressOf(user.getString("id"));
		if (address != null) {
			out.put("userAddress", json("name", address.optString("name"),
					"phone", address.optString("phone"), "address", address.optString("address")));
		}
		return out;
	}

	private static JSONObject product(StandInServer.Call call) throws JSONException {
		JSONObject product = find("mall_products", call.param("productId"));
		if (product == null) {
			return error(2201, "商品不存在");
		}
		return json("status", 0, "product", product);
	}

	/** Pays num × price credits for a product: the stock and the balance drop. */
	private static JSONObject order(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		JSONObject product = find("mall_products", call.param("productId"));
		if (product == null) {
			return error(2201, "商品不存在");
		}
		int num = (int) number(call.param("num"));
		if (num < 1 || call.param("name").trim().isEmpty() || call.param("phone").trim().isEmpty()
				|| call.param("address").trim().isEmpty()) {
			return error(2204, "收货信息不足");
		}
		int stock = product.optInt("stock");
		if (stock < num) {
			return error(2203, "商品库存不足");
		}
		int total = product.optInt("price") * num;
		if (user.optInt("credits") < total) {
			return error(2202, "乐积分不足");
		}
		product.put("stock", String.valueOf(stock - num));
		int balance = addCredits(user, SPENT, -total, product.optString("name"));
		String id = StandInServer.nextId();
		table("mall_orders").put(json("id", id, "user_id", user.getString("id"),
				"product_id", product.getString("id"), "num", String.valueOf(num),
				"price", String.valueOf(total), "name", call.param("name"),
				"phone", call.param("phone"), "address", call.param("address"),
				"create_time", now()));
		JSONObject address = addressOf(user.getString("id"));
		if (address == null) {
			address = json("id", StandInServer.nextId(), "user_id", user.getString("id"));
			table("addresses").put(address);
		}
		address.put("name", call.param("name"));
		address.put("phone", call.param("phone"));
		address.put("address", call.param("address"));
		return json("status", 0, "credits", String.valueOf(balance), "order_id", id);
	}

	/** The caller's orders, newest first, with ids below the offset unless it is "0". */
	private static JSONObject orderList(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		long offset = number(call.param("offset"));
		JSONArray rows = table("mall_orders");
		JSONArray out = new JSONArray();
		for (int i = rows.length() - 1; i >= 0 && out.length() < PAGE; i--) {
			JSONObject row = rows.getJSONObject(i);
			if (user.getString("id").equals(row.optString("user_id"))
					&& (offset == 0 || number(row.getString("id")) < offset)) {
				JSONObject order = new JSONObject(row.toString());
				JSONObject product = find("mall_products", row.optString("product_id"));
				order.put("product", product == null ? new JSONObject() : product);
				out.put(order);
			}
		}
		return json("status", 0, "list", out);
	}

	// ---------------------------------------------------------------- recharge

	/**
	 * Opens an unpaid recharge order of amount fen and answers WeChat's pay-request fields for
	 * it. Nothing can be paid here, so no credits are added.
	 */
	private static JSONObject prepay(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		if (number(call.param("amount")) <= 0) {
			return error(1003, "缺少参数");
		}
		String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
		table("recharges").put(json("id", StandInServer.nextId(), "user_id", user.getString("id"),
				"amount", call.param("amount"), "prepay_id", prepayId, "status", "NOTPAY",
				"create_time", now()));
		String partnerId = "1000000000";
		String nonce = UUID.randomUUID().toString().replace("-", "");
		String timestamp = now();
		String pkg = "Sign=WXPay";
		String sign = md5("noncestr=" + nonce + "&package=" + pkg + "&partnerid=" + partnerId
				+ "&prepayid=" + prepayId + "&timestamp=" + timestamp).toUpperCase();
		return json("status", 0, "partnerId", partnerId, "prepayId", prepayId, "noncestr", nonce,
				"timestamp", timestamp, "package", pkg, "sign", sign);
	}

	// ---------------------------------------------------------------- cards and withdrawals

	/** The caller's cards; the account number shows its last four digits only. */
	private static JSONObject cardList(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		JSONArray out = new JSONArray();
		for (JSONObject card : cardsOf(user.getString("id"))) {
			JSONObject shown = new JSONObject(card.toString());
			String no = card.getString("account_no");
			shown.put("account_no", no.substring(no.length() - 4));
			out.put(shown);
		}
		return json("status", 0, "cards", out);
	}

	private static JSONObject addCard(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		if (!user.optString("password").equals(call.param("password"))) {
			return error(1005, "密码错误");
		}
		if (find("banks", call.param("bank_id")) == null) {
			return error(1901, "银行不能为空");
		}
		if (call.param("bank_branch").trim().isEmpty()) {
			return error(1902, "开户行地址不能为空");
		}
		String no = call.param("account_no");
		if (!no.matches("\\d{16,19}")) {
			return error(1903, "卡号不能为空");
		}
		if (call.param("account_name").trim().isEmpty()) {
			return error(1904, "户名不能为空");
		}
		List<JSONObject> cards = cardsOf(user.getString("id"));
		for (JSONObject card : cards) {
			if (no.equals(card.getString("account_no"))) {
				return error(1905, "卡号已经存在");
			}
		}
		if (cards.size() >= MAX_CARDS) {
			return error(1908, "超过存储个数（5）");
		}
		String time = now();
		table("debit_cards").put(json("id", StandInServer.nextId(), "user_id",
				user.getString("id"), "bank_id", call.param("bank_id"),
				"bank_branch", call.param("bank_branch"), "account_no", no,
				"account_name", call.param("account_name"), "create_time", time,
				"last_used_time", time));
		return ok();
	}

	private static JSONObject deleteCard(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		JSONArray rows = table("debit_cards");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject card = rows.getJSONObject(i);
			if (card.getString("id").equals(call.param("debit_card_id"))) {
				if (!user.getString("id").equals(card.optString("user_id"))) {
					return error(1907, "不是你的银行卡");
				}
				rows.remove(i);
				return ok();
			}
		}
		return error(1906, "卡号不存在");
	}

	/**
	 * The caller's supervise earnings: plans supervised, those completed, the supervise price of
	 * the completed ones, and what of it is not yet withdrawn (whole yuan).
	 */
	private static JSONObject earnings(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		int[] sums = earningsOf(user.getString("id"));
		return json("status", 0, "count", String.valueOf(sums[0]),
				"complete_count", String.valueOf(sums[1]), "total_amount", String.valueOf(sums[2]),
				"amount", String.valueOf(sums[2] - sums[3]));
	}

	/** Withdraws all earnings not yet withdrawn to one of the caller's cards. */
	private static JSONObject withdraw(StandInServer.Call call) throws JSONException {
		JSONObject user = call.me();
		if (!user.optString("password").equals(call.param("password"))) {
			return error(1005, "密码错误");
		}
		JSONObject card = find("debit_cards", call.param("debit_card_id"));
		if (card == null) {
			return error(1906, "卡号不存在");
		}
		if (!user.getString("id").equals(card.optString("user_id"))) {
			return error(1907, "不是你的银行卡");
		}
		int[] sums = earningsOf(user.getString("id"));
		int amount = sums[2] - sums[3];
		if (amount < MIN_WITHDRAW) {
			return error(1909, "兑换乐币小于100人民币");
		}
		String time = now();
		table("withdrawals").put(json("id", StandInServer.nextId(), "user_id",
				user.getString("id"), "debit_card_id", card.getString("id"),
				"amount", String.valueOf(amount), "status", "0", "create_time", time));
		card.put("last_used_time", time);
		return ok();
	}

	// ---------------------------------------------------------------- helpers

	/** A user's records, newest first (same second: the later row first). */
	private static List<JSONObject> recordsOf(String userId) throws JSONException {
		JSONArray rows = table("credits_records");
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (userId.equals(row.optString("user_id"))) {
				out.add(0, row);
			}
		}
		out.sort((a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time")));
		return out;
	}

	private static List<JSONObject> cardsOf(String userId) throws JSONException {
		JSONArray rows = table("debit_cards");
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			if (userId.equals(rows.getJSONObject(i).optString("user_id"))) {
				out.add(rows.getJSONObject(i));
			}
		}
		return out;
	}

	private static JSONObject addressOf(String userId) throws JSONException {
		JSONArray rows = table("addresses");
		for (int i = 0; i < rows.length(); i++) {
			if (userId.equals(rows.getJSONObject(i).optString("user_id"))) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	/** Supervised plans, completed ones, their supervise price, and the amount withdrawn. */
	private static int[] earningsOf(String userId) throws JSONException {
		int[] sums = new int[4];
		JSONArray plans = table("user_projects");
		for (int i = 0; i < plans.length(); i++) {
			JSONObject plan = plans.getJSONObject(i);
			if (userId.equals(plan.optString("superviser_id"))) {
				sums[0]++;
				if ("1".equals(plan.optString("complete"))) {
					sums[1]++;
					sums[2] += (int) number(plan.optString("supervise_price"));
				}
			}
		}
		JSONArray withdrawals = table("withdrawals");
		for (int i = 0; i < withdrawals.length(); i++) {
			JSONObject row = withdrawals.getJSONObject(i);
			if (userId.equals(row.optString("user_id"))) {
				sums[3] += (int) number(row.optString("amount"));
			}
		}
		return sums;
	}

	/** Plain solid pictures for the products' image keys, served by the image CDN host. */
	private static void servePictures() {
		try {
			JSONArray products = table("mall_products");
			for (int i = 0; i < products.length(); i++) {
				JSONObject product = products.getJSONObject(i);
				String description = product.optString("description");
				int at = description.indexOf("src=\"");
				String[] keys = { product.optString("pic1"), product.optString("pic2"),
						at < 0 ? "" : description.substring(at + 5, description.indexOf('"', at + 5)) };
				for (String key : keys) {
					if (!key.isEmpty()) {
						StandInServer.putFile("image.cdn.example", key, picture(key));
					}
				}
			}
		} catch (JSONException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] picture(String key) throws IOException {
		BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((key.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 40; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	private static String day(long seconds) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(seconds * 1000));
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static long number(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
