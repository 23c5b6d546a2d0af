/*
 * Robolectric tests cover the credits centre and its mall: the home balance and earning rules, the
 * rule pages, the exchange grid, product pages, the order form with its checks, the banner adapter
 * and the record lists. Tests seed a MoneyFixture with a balance and read product and slider rows
 * from StandInServer, so expected counts follow the seeded tables. Each test follows screens
 * through the intents they start. Ordering must lower both AppContext.user credits and the user
 * row, and cut product stock. tearDown cleans up after each test.
 */
package com.melmetec.lemeng.mine.ui.currency;

import static com.melmetec.lemeng.mine.ui.currency.MoneyFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.stub.MoneyRoutes;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreditsShopTest {

	/**
	 * Reads a TextView's text by id, casting without a check.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void creditsHomeShowsBalanceAndRulesAndOpensRulePages() throws Exception {
		new MoneyFixture(1200);
		CurrencyActivity home = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
		// The balance loads asynchronously, so the test waits for 1200 on screen before checking
		// that AppContext.credits holds the same value.
		waitFor(() -> "1200".equals(text(home, R.id.tv_currency_credits)));
		assertEquals("1200", AppContext.credits.getCredits());
		ListView rules = (ListView) home.findViewById(R.id.lv_currency);
		assertEquals(5, rules.getAdapter().getCount());
		// Row 2 of the five rules is 回帖 with 0 of 5 done. Clicking it opens an item page showing
		// +5 and 5 tasks still open, since 5 − 0 leaves 5.
		android.view.View row = rules.getAdapter().getView(2, null, rules);
		assertEquals("回帖", ((TextView) row.findViewById(R.id.tv_currency_title)).getText().toString());
		assertEquals("0/5", ((TextView) row.findViewById(R.id.tv_currency_rate)).getText().toString());

		rules.performItemClick(row, 2, 2);
		Intent rule = shadowOf(home).getNextStartedActivity();
		assertEquals(CurrencyItemActivity.class.getName(), rule.getComponent().getClassName());
		CurrencyItemActivity item = Robolectric.buildActivity(CurrencyItemActivity.class, rule).setup().get();
		assertEquals("+5", text(item, R.id.tv_item_score));
		assertEquals("(还有5次待完成)", text(item, R.id.tv_item_task));
		assertTrue(text(item, R.id.tv_item_context).contains("回复别人的帖子"));

		home.findViewById(R.id.tv_currency_rule).performClick();
		Intent rulesPage = shadowOf(home).getNextStartedActivity();
		CurrencyRuleActivity page = Robolectric.buildActivity(CurrencyRuleActivity.class, rulesPage).setup().get();
		// CurrencyRuleActivity's content view is a WebView. The test checks it loaded the bundled
		// asset, then opens that asset so a missing file fails the test.
		android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page
				.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/currency_rule.html", shadowOf(web).getLastLoadedUrl());
		page.getAssets().open("currency_rule.html").close();
		home.findViewById(R.id.tv_currency_center).performClick();
		assertEquals(ExchangeCenterActivity_.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exchangeCentreProductAndOrderDropTheBalanceAndFillTheRecords() throws Exception {
		MoneyFixture f = new MoneyFixture(1000);
		ExchangeCenterActivity_ centre = Robolectric.buildActivity(ExchangeCenterActivity_.class).setup().get();
		GridView grid = (GridView) centre.findViewById(R.id.gd_exchange_center);
		// The grid waits for a non-null adapter because products arrive after setup. Its count and
		// the banner count must equal the mall_products and mall_slider rows.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals(StandInServer.table("mall_products").length(), grid.getAdapter().getCount());
		assertEquals(StandInServer.table("mall_slider").length(),
				((ViewPager) centre.findViewById(R.id.vp_group_banner)).getAdapter().getCount());
		assertEquals("1000", text(centre, R.id.tv_credits));

		// The first grid item carries productId "1" to the product page, which shows price 300 and
		// stock 20.
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(centre).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("productId"));
		ProductInfoActivity_ info = Robolectric.buildActivity(ProductInfoActivity_.class, open).setup().get();
		waitFor(() -> "运动水杯".equals(text(info, R.id.tv_product_title)));
		assertEquals("300", text(info, R.id.tv_product_price));
		assertEquals("还剩 20 件", text(info, R.id.tv_product_stock));
		info.findViewById(R.id.btn_goods_address).performClick();
		Intent form = shadowOf(info).getNextStartedActivity();
		assertEquals(UserAddressActivity_.class.getName(), form.getComponent().getClassName());

		UserAddressActivity_ order = Robolectric.buildActivity(UserAddressActivity_.class, form).setup().get();
		waitFor(() -> "运动水杯".equals(text(order, R.id.tv_goods_title)));
		// btn_add raises the quantity by one, and the needed credits become 600, that is 2 × 300.
		order.findViewById(R.id.btn_add).performClick();
		assertEquals("600", text(order, R.id.tv_need_currency));
		((EditText) order.findViewById(R.id.et_name)).setText("张三");
		((EditText) order.findViewById(R.id.et_phone)).setText("13900000000");
		((EditText) order.findViewById(R.id.et_user_address)).setText("北京市海淀区1号");
		// Submitting takes 600 from 1000, leaving 400 on both AppContext.user and the user row,
		// and stock falls from 20 to 18 by the quantity.
		order.onOptionsItemSelected(new RoboMenuItem(R.id.action_btn_yes));
		waitFor(() -> "400".equals(AppContext.user.getCredits()));
		assertEquals("400", f.user.getString("credits"));
		assertEquals("18", StandInServer.find("mall_products", "1").getString("stock"));

		Dialog done = ShadowDialog.getLatestDialog();
		// The success dialog's OK opens the records screen with beginFlag 1, which starts on the
		// exchange list; its newest row is this order at 600.
		done.findViewById(R.id.btn_warn_ok).performClick();
		Intent records = shadowOf(order).getNextStartedActivity();
		assertEquals(1, records.getIntExtra("beginFlag", 0));
		CurrencyDetailActivity_ detail = Robolectric.buildActivity(CurrencyDetailActivity_.class, records).setup().get();
		ListView orders = (ListView) detail.findViewById(R.id.lv_currency_exchange);
		waitFor(() -> orders.getAdapter().getCount() > 1);
		android.view.View row = orders.getAdapter().getView(0, null, orders);
		assertEquals("运动水杯", ((TextView) row.findViewById(R.id.tv_exchange_title)).getText().toString());
		assertEquals("600", ((TextView) row.findViewById(R.id.tv_exchange_price)).getText().toString());

		// Switching to the credit detail tab builds lv_currency_main, so the wait also checks that
		// the view exists; its top row is the -600 spend.
		detail.findViewById(R.id.ll_currency_detail).performClick();
		waitFor(() -> detail.findViewById(R.id.lv_currency_main) != null
				&& ((ListView) detail.findViewById(R.id.lv_currency_main)).getAdapter().getCount() > 1);
		ListView list = (ListView) detail.findViewById(R.id.lv_currency_main);
		row = list.getAdapter().getView(0, null, list);
		assertEquals("积分消费", ((TextView) row.findViewById(R.id.tv_detail_option)).getText().toString());
		assertEquals("-600", ((TextView) row.findViewById(R.id.tv_detail_money)).getText().toString());

		// the next order form starts with the address used last
		UserAddressActivity_ again = Robolectric.buildActivity(UserAddressActivity_.class, form).setup().get();
		waitFor(() -> "张三".equals(text(again, R.id.et_name)));
		assertEquals("北京市海淀区1号", text(again, R.id.et_user_address));
	}

	@Test
	public void bannerPagesAreRemovedWhenTheyLeave() throws Exception {
		new MoneyFixture(0);
		CurrencyActivity host = Robolectric.buildActivity(CurrencyActivity.class).setup().get();
		java.util.List<com.melmetec.lemeng.model.Slider> slides = new java.util.ArrayList<>();
		slides.add(new com.melmetec.lemeng.model.Slider("1", "a.png"));
		slides.add(new com.melmetec.lemeng.model.Slider("2", "b.png"));
		SliderPagerAdapter adapter = new SliderPagerAdapter(host, slides);
		android.widget.FrameLayout pager = new android.widget.FrameLayout(host);
		// A FrameLayout serves as the container. Destroying page 0 must remove only that page's
		// view, leaving the second page as the only child.
		Object first = adapter.instantiateItem(pager, 0);
		Object second = adapter.instantiateItem(pager, 1);
		adapter.destroyItem(pager, 0, first);
		assertEquals(1, pager.getChildCount());
		assertTrue(pager.getChildAt(0) == second);
	}

	@Test
	public void orderFormChecksEachFieldInTurnAndTheCredits() throws Exception {
		MoneyFixture f = new MoneyFixture(500);
		Intent intent = new Intent().putExtra("name", "跳绳").putExtra("price", "150").putExtra("productId", "3");
		UserAddressActivity_ order = Robolectric.buildActivity(UserAddressActivity_.class, intent).setup().get();
		// Fields are checked in a fixed order, one toast per submit: receiver, quantity, phone,
		// then address. The quantity toast ends with a space, which the assertion must match.
		waitFor(() -> "跳绳".equals(text(order, R.id.tv_goods_title)));
		RoboMenuItem yes = new RoboMenuItem(R.id.action_btn_yes);
		order.onOptionsItemSelected(yes);
		assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.et_name)).setText("李四");
		((EditText) order.findViewById(R.id.et_goods_nums)).setText("");
		// With the quantity cleared, the empty-quantity check must fire before the phone check.
		order.onOptionsItemSelected(yes);
		assertEquals("数量不能为空 ", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.et_goods_nums)).setText("2");
		order.onOptionsItemSelected(yes);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.et_phone)).setText("13900000001");
		order.onOptionsItemSelected(yes);
		assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
		assertEquals(0, f.rows("mall_orders").length());

		// 4 × 150 is more than the 500 credits: a warning and no order
		((EditText) order.findViewById(R.id.et_user_address)).setText("上海市1号");
		((EditText) order.findViewById(R.id.et_goods_nums)).setText("4");
		assertEquals("600", text(order, R.id.tv_need_currency));
		order.onOptionsItemSelected(yes);
		assertEquals("您的积分不足", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.tv_warn_title)).getText().toString());
		// Idling the main looper runs any posted work, so an order written late would show up
		// before the row count is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, f.rows("mall_orders").length());

		((EditText) order.findViewById(R.id.et_goods_nums)).setText("3");
		// With 3 the need is 450, within the 500 balance, so one order is written and 50 credits
		// remain.
		order.onOptionsItemSelected(yes);
		waitFor(() -> "50".equals(AppContext.user.getCredits()));
		assertEquals(1, f.rows("mall_orders").length());
	}

	@Test
	public void productBelowTheBalanceIsGrayAndItsButtonOpensNothing() throws Exception {
		new MoneyFixture(100);
		Intent open = new Intent().putExtra("productId", "2");
		// With 100 credits the product page still loads and renders its description into several
		// views, but its button starts no activity.
		ProductInfoActivity_ info = Robolectric.buildActivity(ProductInfoActivity_.class, open).setup().get();
		waitFor(() -> "瑜伽垫".equals(text(info, R.id.tv_product_title)));
		assertEquals("100", text(info, R.id.tv_currency_all));
		assertTrue(((android.widget.LinearLayout) info.findViewById(R.id.ll_content)).getChildCount() > 1);
		info.findViewById(R.id.btn_goods_address).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void productDescriptionImageWithoutASizeStillShows() throws Exception {
		new MoneyFixture(100);
		JSONObject product = StandInServer.find("mall_products", "2");
		String given = product.getString("description");
		// The description becomes text, an image with no width or height, then more text; the page
		// must still lay out four children, with the closing text in the fourth.
		product.put("description", "<content>加厚瑜伽垫。\n<img src=\"mall/mat_d.png\"/>\n附赠收纳绑带。</content>");
		try {
			ProductInfoActivity_ info = Robolectric.buildActivity(ProductInfoActivity_.class,
					new Intent().putExtra("productId", "2")).setup().get();
			LinearLayout content = (LinearLayout) info.findViewById(R.id.ll_content);
			waitFor(() -> content.getChildCount() == 4);
			assertEquals("附赠收纳绑带。", ((TextView) content.getChildAt(3)).getText().toString());
		} finally {
			// The original description is put back in finally, even when an assertion fails, so
			// the edit to this row does not carry over.
			product.put("description", given);
		}
	}

	@Test
	public void recordRowsNameEachTypeAndSignTheAmount() throws Exception {
		MoneyFixture f = new MoneyFixture(0);
		// Three records are added with type codes 5, 22 and 18 and amounts 30, -120 and 0. The
		// list shows them newest first, so the rows read 充值 +0, 提现 -120 and 每日签到 +30.
		MoneyRoutes.addCredits(f.user, "5", 30, "");
		MoneyRoutes.addCredits(f.user, "22", -120, "");
		MoneyRoutes.addCredits(f.user, "18", 0, "");
		CurrencyDetailActivity_ detail = Robolectric.buildActivity(CurrencyDetailActivity_.class).setup().get();
		ListView list = (ListView) detail.findViewById(R.id.lv_currency_main);
		waitFor(() -> list.getAdapter().getCount() >= 3);
		String[] labels = new String[3];
		String[] amounts = new String[3];
		for (int i = 0; i < 3; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			labels[i] = ((TextView) row.findViewById(R.id.tv_detail_option)).getText().toString();
			amounts[i] = ((TextView) row.findViewById(R.id.tv_detail_money)).getText().toString();
		}
		assertEquals(java.util.Arrays.asList("充值", "提现", "每日签到"), java.util.Arrays.asList(labels));
		// Zero and positive amounts get a plus sign, while negatives keep their minus.
		assertEquals(java.util.Arrays.asList("+0", "-120", "+30"), java.util.Arrays.asList(amounts));
	}
}
