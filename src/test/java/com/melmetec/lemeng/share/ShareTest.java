package com.melmetec.lemeng.share;

import static com.melmetec.lemeng.ShellFixture.nextStarted;
import static com.melmetec.lemeng.ShellFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.login.FristSetInfoActivity_;
import com.melmetec.lemeng.login.LoginActivity_;
import com.melmetec.lemeng.mine.ui.MineProfileActivity;
import com.melmetec.lemeng.mine.ui.MineProfileActivity_;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.plan.ShowMissionActivity;
import com.melmetec.lemeng.stub.StandInServer;
import com.melmetec.lemeng.wxapi.WXEntryActivity;
import com.melmetec.lemeng.wxapi.WXPayEntryActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareStandIn;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.c.a.g.WeChatStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Weibo and WeChat sign-in, binding, sharing a finished mission, and the WeChat pay answer. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/** The WeChat sign-in logs every WeChat account in under this platform id. */
	private static final String WECHAT_ID = "123456";

	@Before
	public void setUp() {
		ShellFixture.reset();
		// The flag is static and outlives every activity, so it is cleared here to keep one test's
		// WeChat bind from leaking into the next.
		MineProfileActivity.isBindingWeChat = false;
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	/** The (last) user holding the platform account, or null; release takes it from every holder. */
	private static JSONObject holder(String type, String id, boolean release) throws Exception {
		JSONArray users = StandInServer.table("users");
		JSONObject found = null;
		for (int i = 0; i < users.length(); i++) {
			JSONArray platforms = users.getJSONObject(i).optJSONArray("platforms");
			// Walks each platforms array from its end so remove(j) never shifts an entry still to
			// visit: for [A, B, C] with B and C matching, j=2 removes C, then j=1 removes B. A
			// user without the array starts at -1 and is skipped.
			for (int j = platforms == null ? -1 : platforms.length() - 1; j >= 0; j--) {
				JSONObject p = platforms.getJSONObject(j);
				if (type.equals(p.optString("type")) && id.equals(p.optString("id"))) {
					// Overwritten on every match, so the holder latest in the table is returned,
					// while release still strips every earlier one.
					found = users.getJSONObject(i);
					if (release) {
						platforms.remove(j);
					}
				}
			}
		}
		return found;
	}

	/** A profile-complete account holding the platform account. */
	private static JSONObject platformUser(String type, String id) throws Exception {
		// Releasing first leaves the new account as the only holder, so a sign-in with this id
		// cannot land on an older user.
		holder(type, id, true);
		JSONObject user = ShellFixture.addUser(ShellFixture.newPhone(), "0");
		user.getJSONArray("platforms").put(StandInServer.json("id", id, "type", type));
		return user;
	}

	/** The screen the stand-in client answered with, opened as the device would. */
	private static <T extends Activity> T answer(Class<T> type) {
		// A one-element array lets the polling lambda, which may only capture effectively final
		// locals, hand the intent out.
		Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so a later nextStarted() sees
		// only screens started after this one.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		// setup() takes the screen through create, start and resume with the client's intent, so
		// its toast and finishing are done before the asserts.
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	private static boolean bound(String type) {
		// True once any platform entry on the signed-in user serializes with that type as a
		// string, for example "type":"2" after a WeChat bind.
		return new Gson().toJson(AppContext.user.getPlatforms()).contains("\"type\":\"" + type + "\"");
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void weiboLoginOpensMainScreen() throws Exception {
		JSONObject user = platformUser("1", SsoHandler.STAND_IN_UID);
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		login.findViewById(R.id.iv_login_weibo).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted());
		assertTrue(login.isFinishing());
		assertEquals(user.getString("id"), AppContext.user.getId());
		assertEquals(SsoHandler.STAND_IN_UID, login.getSharedPreferences("lemeng", 0).getString("uid", ""));
	}

	@Test
	public void weChatLoginThroughEntryScreenOpensMainScreen() throws Exception {
		JSONObject user = platformUser("2", WECHAT_ID);
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		login.findViewById(R.id.iv_login_weixin).performClick();
		WXEntryActivity entry = answer(WXEntryActivity.class);
		// answer() already took the WXEntryActivity intent, so the next started screen is expected
		// to be the main one.
		assertEquals(MainActivity.class.getName(), nextStarted());
		assertEquals(user.getString("id"), AppContext.user.getId());
		assertTrue(entry.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void firstPlatformLoginCreatesTheAccountAndAsksForTheProfile() throws Exception {
		// With nobody holding the uid, the sign-in must create an account, which the second
		// holder() call then finds without releasing it.
		holder("1", SsoHandler.STAND_IN_UID, true);
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		login.findViewById(R.id.iv_login_weibo).performClick();
		assertEquals(FristSetInfoActivity_.class.getName(), nextStarted());
		JSONObject created = holder("1", SsoHandler.STAND_IN_UID, false);
		assertEquals(created.getString("id"), AppContext.user.getId());
		assertEquals("微博用户" + created.getString("id"), AppContext.user.getNickname());
	}

	@Test
	public void cancelledSignInStaysOnLoginScreen() {
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		SsoHandler.cancelNext();
		login.findViewById(R.id.iv_login_weibo).performClick();
		waitFor(() -> "取消授权".equals(toast()));

		// The answer code -2 is queued for the next WeChat reply, and the entry screen reports it
		// as a cancelled sign-in.
		WeChatStandIn.answerNextWith(-2);
		login.findViewById(R.id.iv_login_weixin).performClick();
		// Cleared after the Weibo cancellation left the same 取消授权 toast; without this the check
		// below would pass even if the WeChat answer showed nothing.
		ShadowToast.reset();
		WXEntryActivity entry = answer(WXEntryActivity.class);
		assertEquals("取消授权", toast());
		assertTrue(entry.isFinishing());
		assertFalse(login.isFinishing());
		assertNull(AppContext.token);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void profileEditorBindsWeiboAndWeChat() throws Exception {
		JSONObject me = ShellFixture.addUser(ShellFixture.newPhone(), "0");
		// bound() reads AppContext.user, so me is signed in before the profile editor opens.
		ShellFixture.login(me);
		MineProfileActivity_ profile = Robolectric.buildActivity(MineProfileActivity_.class).setup().get();

		profile.findViewById(R.id.tv_bind_weibo).performClick();
		waitFor(() -> bound("1"));
		assertEquals("绑定成功", toast());

		profile.findViewById(R.id.tv_bind_wechat).performClick();
		WXEntryActivity entry = answer(WXEntryActivity.class);
		waitFor(() -> bound("2"));
		assertEquals("绑定成功", toast());
		assertTrue(entry.isFinishing());
		assertFalse(MineProfileActivity.isBindingWeChat);
		// me is the server's record here, so both binds must be stored there, not only on
		// AppContext.user.
		assertEquals(2, me.getJSONArray("platforms").length());
	}

	@Test
	public void bindingAnAccountAnotherUserHoldsIsRefused() throws Exception {
		JSONObject me = ShellFixture.addUser(ShellFixture.newPhone(), "0");
		ShellFixture.login(me);
		// the client sends its own user id as the platform id
		platformUser("1", me.getString("id"));
		// The Weibo id the client sends is already held by the user created just above, so this
		// bind must be refused.
		MineProfileActivity_ profile = Robolectric.buildActivity(MineProfileActivity_.class).setup().get();
		profile.findViewById(R.id.tv_bind_weibo).performClick();
		waitFor(() -> "平台账号已被绑定".equals(toast()));
		assertTrue(AppContext.user.getPlatforms().isEmpty());
		assertEquals(0, me.getJSONArray("platforms").length());
	}

	/** The mission screen of a one-mission project, with its finish dialog up. */
	private static ShowMissionActivity finishedMission() {
		Gson gson = new Gson();
		// Gson reads this single-quoted JSON leniently; the mission's calorie 30 is what the share
		// text below carries.
		AppContext.userProject = gson.fromJson("{current_no:'1',project:{id:'9',max_no:'1',missions:"
				+ "[{id:'91',name:'开合跳',calorie:'30',video:'v91.mp4',video_image:'',detail:'跳'}]}}",
				UserProject.class);
		AppContext.missions = new ArrayList<>(AppContext.userProject.getProject().getMissions());
		AppContext.project = gson.fromJson("{calorie:{total_calorie:'100',calorie_record:'20150311:120'}}",
				ProjectsBean.class);
		ShowMissionActivity mission = Robolectric.buildActivity(ShowMissionActivity.class).setup().get();
		// Opened directly instead of playing the mission through.
		mission.showFinishDialog();
		return mission;
	}

	@Test
	public void finishedMissionSharesToWeChatMomentsAndWeibo() {
		ShowMissionActivity mission = finishedMission();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.getWindow().findViewById(R.id.plan_share_wechat).performClick();
		assertFalse(dialog.isShowing());
		com.tencent.c.a.e.e sent = (com.tencent.c.a.e.e) WeChatStandIn.lastRequest;
		assertEquals(1, sent.c);
		assertEquals(mission.getString(R.string.share_title), sent.b.b);
		// share_content is formatted with the mission's calorie, 30.
		assertEquals(mission.getString(R.string.share_content, "30"), sent.b.c);
		WXEntryActivity entry = answer(WXEntryActivity.class);
		assertEquals("分享成功", toast());
		assertTrue(entry.isFinishing());

		// Reopened because choosing WeChat closed the dialog.
		mission.showFinishDialog();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.plan_share_sina).performClick();
		SendMultiMessageToWeiboRequest post = (SendMultiMessageToWeiboRequest) WeiboShareStandIn.lastRequest;
		assertEquals(mission.getString(R.string.share_title), post.multiMessage.textObject.text);
		assertEquals(mission.getString(R.string.share_url),
				((com.sina.weibo.sdk.api.WebpageObject) post.multiMessage.mediaObject).actionUrl);
	}

	@Test
	public void cancelledShareToWeChatFriendsIsReported() {
		ShowMissionActivity mission = finishedMission();
		WeChatStandIn.answerNextWith(-2);
		// The final false sends to WeChat friends, so c is 0 here where the Moments share above
		// gave 1.
		new WeChatShare(mission).sendWebpage("http://www.app.example/", "一起来运动吧", "跳", false);
		assertEquals(0, ((com.tencent.c.a.e.e) WeChatStandIn.lastRequest).c);
		answer(WXEntryActivity.class);
		assertEquals("分享取消", toast());
	}

	@Test
	public void weChatPayAnswerShowsUnpaid() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// No answer code is queued, and the pay entry screen shows the failed result in an alert
		// dialog; the -2 queued below turns the same request into a cancelled one.
		new WeChatShare(host).shareLink("1900000109", "wx1", "n", "1", "Sign=WXPay", "S");
		answer(WXPayEntryActivity.class);
		assertEquals("支付结果：支付失败",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		WeChatStandIn.answerNextWith(-2);
		new WeChatShare(host).shareLink("1900000109", "wx2", "n", "1", "Sign=WXPay", "S");
		answer(WXPayEntryActivity.class);
		assertEquals("支付结果：已取消支付",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
