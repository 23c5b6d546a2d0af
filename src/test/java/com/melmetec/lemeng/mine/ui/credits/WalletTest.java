/*
 * Robolectric tests cover the wallet and its sub-screens: sign-in, bank cards, earnings
 * withdrawal, recharge and flowers. Most tests start with a MoneyFixture holding the given
 * credits, seed rows into StandInServer tables such as debit_cards and user_projects, and launch
 * the activity. Navigation is checked with next, which takes the next started intent and asserts
 * its target class, so the same intent can start the following screen. The first test instead
 * reaches the wallet from MainActivity's sliding menu through ShellFixture. tearDown cleans up
 * after every test.
 */
package com.melmetec.lemeng.mine.ui.credits;

import static com.melmetec.lemeng.mine.ui.currency.MoneyFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.mine.ui.MineCreditsActivitybak_;
import com.melmetec.lemeng.mine.ui.currency.CurrencyDetailActivity_;
import com.melmetec.lemeng.mine.ui.currency.MoneyFixture;
import com.melmetec.lemeng.stub.StandInServer;
import com.melmetec.lemeng.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Inserts one debit card for the user with a fixed branch, holder name and times. bankId picks
	 * the bank name the list shows, and last_used_time can be raised afterwards to make a card the
	 * most recent.
	 */
	private static void addCard(JSONObject user, String bankId, String no) throws Exception {
		StandInServer.table("debit_cards").put(new JSONObject().put("id", StandInServer.nextId())
				.put("user_id", user.getString("id")).put("bank_id", bankId).put("bank_branch", "中关村支行")
				.put("account_no", no).put("account_name", "王五").put("create_time", "1700000000")
				.put("last_used_time", "1700000000"));
	}

	/**
	 * getNextStartedActivity removes the intent from the queue, so each call checks a different
	 * launch. A click that started nothing gives null and fails on getComponent.
	 */
	private static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void theMenuRowOpensTheWalletWhichLeadsToRechargeEarningsAndMore() throws Exception {
		// sign_date is set to today's yyyyMMdd before login, so the wallet must open already
		// signed in with the button disabled.
		ShellFixture.reset();
		JSONObject user = ShellFixture.addUser(ShellFixture.newPhone(), "0")
				.put("sign_date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		ShellFixture.login(user);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// android.R.id.home opens the sliding menu, where the credits row starts the wallet; its
		// balance reads 100 for this user.
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		ShellFixture.waitFor(() -> main.getSlidingMenu().isMenuShowing());
		main.findViewById(R.id.ll_mine_credits).performClick();
		Activity wallet = Robolectric.buildActivity(MineCreditsActivitybak_.class,
				next(main, MineCreditsActivitybak_.class)).setup().get();
		assertEquals("100", text(wallet, R.id.tv_mine_credits));
		assertEquals("已签到", text(wallet, R.id.btn_sign));
		assertFalse(wallet.findViewById(R.id.btn_sign).isEnabled());

		// Each wallet row must start its own screen. The recharge screen is also built to check it
		// shows the same 100 credits.
		wallet.findViewById(R.id.rl_credits_mx).performClick();
		next(wallet, CurrencyDetailActivity_.class);
		wallet.findViewById(R.id.rl_credits_cz).performClick();
		Activity cz = Robolectric.buildActivity(CreditsCZActivity.class, next(wallet, CreditsCZActivity.class))
				.setup().get();
		assertEquals("100", text(cz, R.id.tv_credits));
		wallet.findViewById(R.id.rl_credits_zc).performClick();
		next(wallet, EarnTXActivity.class);
		wallet.findViewById(R.id.rl_credits_flowers).performClick();
		next(wallet, FlowersActivity.class);
		wallet.findViewById(R.id.rl_credits_mygl).performClick();
		next(wallet, MengYouStrategyActivity.class);
	}

	@Test
	public void walletSignInAddsTheCreditsOnceADay() throws Exception {
		// With 300 credits and no sign date, one click adds 30, so both the screen and the user
		// row read 330 and AppContext.credits records today. A second wallet then opens with the
		// button disabled, which keeps the credit to once a day.
		MoneyFixture f = new MoneyFixture(300);
		MineCreditsActivitybak_ wallet = Robolectric.buildActivity(MineCreditsActivitybak_.class).setup().get();
		Button sign = (Button) wallet.findViewById(R.id.btn_sign);
		assertEquals("签到", sign.getText().toString());
		assertEquals("300", text(wallet, R.id.tv_mine_credits));
		sign.performClick();
		waitFor(() -> !sign.isEnabled());
		assertEquals("已签到", sign.getText().toString());
		assertEquals("330", text(wallet, R.id.tv_mine_credits));
		assertEquals("330", f.user.getString("credits"));
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		assertEquals(today, AppContext.credits.getSign_date());
		MineCreditsActivitybak_ again = Robolectric.buildActivity(MineCreditsActivitybak_.class).setup().get();
		assertFalse(again.findViewById(R.id.btn_sign).isEnabled());
	}

	@Test
	public void addCardChecksTheFormAndPostsTheCard() throws Exception {
		MoneyFixture f = new MoneyFixture(0);
		// The form checks the bank before any text field, so submitting it empty shows the no-bank
		// toast.
		CardsInfoActivity_ form = Robolectric.buildActivity(CardsInfoActivity_.class).setup().get();
		form.findViewById(R.id.btn_ok).performClick();
		assertEquals("未选择开户银行", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.tv_bankname).performClick();
		// Confirming the bank popup without scrolling takes its first entry, 农业银行, which is saved
		// as bank_id "2".
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_confirm).performClick();
		assertEquals("农业银行", text(form, R.id.tv_bankname));
		((EditText) form.findViewById(R.id.et_bank_address)).setText("中关村支行");
		((EditText) form.findViewById(R.id.et_bank_account)).setText("6222 0000 1111 222");
		((EditText) form.findViewById(R.id.et_bank_username)).setText("王五");
		((EditText) form.findViewById(R.id.et_pwd)).setText(MoneyFixture.PASSWORD);
		// Spaces are dropped before the length check. "6222 0000 1111 222" has 15 digits and is
		// refused by the 16 to 19 rule; the next value has 16 and is stored as 6222000011112222.
		form.findViewById(R.id.btn_ok).performClick();
		assertEquals("银行账号长度应为16~19位", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_bank_account)).setText("6222 0000 1111 2222");
		form.findViewById(R.id.btn_ok).performClick();
		waitFor(form::isFinishing);
		JSONObject card = f.rows("debit_cards").getJSONObject(0);
		assertEquals("2", card.getString("bank_id"));
		assertEquals("6222000011112222", card.getString("account_no"));
	}

	@Test
	public void cardListShowsTheCardsAndDeletesOneAfterTheConfirm() throws Exception {
		MoneyFixture f = new MoneyFixture(0);
		addCard(f.user, "1", "6222000011113333");
		addCard(f.user, "7", "6222000011114444");
		AddCardsActivity cards = Robolectric.buildActivity(AddCardsActivity.class).setup().get();
		ListView list = (ListView) cards.findViewById(R.id.lv_addcard);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Row 1 is the second card, bank_id 7, shown as its bank name with the last four digits
		// 4444.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("招商银行 尾号 4444", ((TextView) row.findViewById(R.id.tv_card)).getText().toString());
		// The edit menu item reveals each row's delete button. Deletion happens only after the
		// dialog's yes, and the screen stays open while the list reloads to one card.
		cards.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		Button delete = (Button) row.findViewById(R.id.btn_card_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_yes).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, f.rows("debit_cards").length());
		assertEquals("6222000011113333", f.rows("debit_cards").getJSONObject(0).getString("account_no"));
		assertFalse(cards.isFinishing());
		waitFor(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void aSixthCardIsRefused() throws Exception {
		MoneyFixture f = new MoneyFixture(0);
		// Five cards is the cap: the add row shows a toast and starts no activity, so
		// getNextStartedActivity stays null.
		for (int i = 0; i < 5; i++) {
			addCard(f.user, "3", "622200001111000" + i);
		}
		AddCardsActivity cards = Robolectric.buildActivity(AddCardsActivity.class).setup().get();
		ListView list = (ListView) cards.findViewById(R.id.lv_addcard);
		waitFor(() -> list.getAdapter().getCount() == 5);
		cards.findViewById(R.id.ll_add_card).performClick();
		assertEquals("银行卡最多只能添加5张!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(cards).getNextStartedActivity());
	}

	@Test
	public void walletWithdrawRowShowsTheEarningsWhichOpenTheWithdrawalWithTheAmount() throws Exception {
		MoneyFixture f = new MoneyFixture(0);
		// There are two supervised projects, and only the completed one, priced 120, counts as
		// withdrawable. That gives 120元 with 2 projects and 1 finished; the unfinished 50 is left
		// out.
		StandInServer.table("user_projects").put(new JSONObject().put("id", StandInServer.nextId())
				.put("user_id", "1").put("superviser_id", f.user.getString("id")).put("complete", "1")
				.put("supervise_price", "120"));
		StandInServer.table("user_projects").put(new JSONObject().put("id", StandInServer.nextId())
				.put("user_id", "1").put("superviser_id", f.user.getString("id")).put("complete", "0")
				.put("supervise_price", "50"));
		addCard(f.user, "1", "6222000011113333");
		addCard(f.user, "4", "6222000011115555");
		// Raising last_used_time on the second card makes it the most recent, so the withdrawal
		// page preselects 建设银行 尾号 5555 rather than the first card.
		StandInServer.table("debit_cards").getJSONObject(StandInServer.table("debit_cards").length() - 1)
				.put("last_used_time", "1700000500");

		MineCreditsActivitybak_ wallet = Robolectric.buildActivity(MineCreditsActivitybak_.class).setup().get();
		wallet.findViewById(R.id.rl_credits_zc).performClick();
		EarnTXActivity earn = Robolectric.buildActivity(EarnTXActivity.class, next(wallet, EarnTXActivity.class))
				.setup().get();
		waitFor(() -> "120元".equals(text(earn, R.id.tv_tx_money)));
		assertEquals("2个", text(earn, R.id.tv_project_num));
		assertEquals("1个", text(earn, R.id.tv_finish_num));
		assertTrue(earn.findViewById(R.id.btn_takeout).isEnabled());
		earn.findViewById(R.id.btn_takeout).performClick();
		Intent open = shadowOf(earn).getNextStartedActivity();
		assertEquals("120", open.getStringExtra("money"));

		CreditsTXActivity_ tx = Robolectric.buildActivity(CreditsTXActivity_.class, open).setup().get();
		waitFor(() -> text(tx, R.id.tv_bank_card).length() > 0);
		assertEquals("建设银行 尾号 5555", text(tx, R.id.tv_bank_card));
		assertEquals("120元", text(tx, R.id.tv_takeout_credits));
		// The add menu item opens the card list; the test waits for it to load both cards before
		// returning to the withdrawal.
		tx.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		AddCardsActivity cards = Robolectric.buildActivity(AddCardsActivity.class, next(tx, AddCardsActivity.class))
				.setup().get();
		ListView list = (ListView) cards.findViewById(R.id.lv_addcard);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// A withdrawal without the password is refused by toast. With the password, a withdrawals
		// row of 120 is written, and a fresh earnings screen then shows 0元 with its button
		// disabled.
		tx.findViewById(R.id.btn_takeout).performClick();
		assertEquals("请输入乐檬登录密码", ShadowToast.getTextOfLatestToast());
		((EditText) tx.findViewById(R.id.et_password)).setText(MoneyFixture.PASSWORD);
		tx.findViewById(R.id.btn_takeout).performClick();
		waitFor(() -> "提取成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject taken = f.rows("withdrawals").getJSONObject(0);
		assertEquals("120", taken.getString("amount"));

		EarnTXActivity after = Robolectric.buildActivity(EarnTXActivity.class).setup().get();
		waitFor(() -> "0元".equals(text(after, R.id.tv_tx_money)));
		assertFalse(after.findViewById(R.id.btn_takeout).isEnabled());
	}

	@Test
	public void rechargeOpensAPrepayOrderThatStaysUnpaid() throws Exception {
		MoneyFixture f = new MoneyFixture(300);
		CreditsCZActivity cz = Robolectric.buildActivity(CreditsCZActivity.class).setup().get();
		assertEquals("300", text(cz, R.id.tv_credits));
		// Paying before an amount is picked gives a toast and creates no order.
		cz.findViewById(R.id.btn_wxpay).performClick();
		assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
		cz.findViewById(R.id.tv_choose_credits).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_credits_10yuan).performClick();
		assertEquals("10元", text(cz, R.id.tv_choose_credits));
		cz.findViewById(R.id.btn_wxpay).performClick();
		// peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
		// can still read it on the next line.
		waitFor(() -> shadowOf(cz).peekNextStartedActivity() != null);
		Intent answer = shadowOf(cz).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		// The payment entry screen is started with the answer intent and reports failure in an
		// alert. The recharge row stays NOTPAY with amount 1000 for the 10元 choice, a hundred
		// times the yuan figure, and credits stay at 300.
		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		assertEquals("支付结果：支付失败",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		JSONObject order = f.rows("recharges").getJSONObject(0);
		assertEquals("1000", order.getString("amount"));
		assertEquals("NOTPAY", order.getString("status"));
		assertEquals("300", f.user.getString("credits"));
	}

	@Test
	public void flowersShowTheUsersCount() throws Exception {
		new MoneyFixture(0);
		// Only the flower count is checked, written with the 朵 suffix: 3 for a fresh MoneyFixture
		// user.
		FlowersActivity flowers = Robolectric.buildActivity(FlowersActivity.class).setup().get();
		assertEquals("3朵", text(flowers, R.id.tv_flower_num));
	}
}
