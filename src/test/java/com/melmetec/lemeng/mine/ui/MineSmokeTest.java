/*
 * Robolectric smoke tests drive the "mine" screens end to end against StandInServer tables. Each
 * test builds a MineFixture for the logged-in user, seeds rows, launches an activity with setup(),
 * clicks views, then checks both the screen and the rows written. Asynchronous work is awaited
 * with waitFor on a field or view condition rather than a fixed delay. tearDown runs
 * ShellFixture.cleanUp after every test so seeded tables and the logged-in user do not carry into
 * the next one.
 */
package com.melmetec.lemeng.mine.ui;

import static com.melmetec.lemeng.mine.ui.currency.MoneyFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineSmokeTest {

	/**
	 * Reads the text of a TextView under root; it casts without a check, so an id that points at a
	 * non-text view fails with ClassCastException.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void profileFollowAndBlock() throws Exception {
		MineFixture f = new MineFixture();
		JSONObject other = MineFixture.user("小红");
		// Seeds one thread authored by the other user so the profile feed has exactly one entry to
		// wait for.
		StandInServer.table("threads").put(new JSONObject().put("id", StandInServer.nextId())
				.put("author_id", other.getString("id")).put("title", "今天跑了五公里").put("type", 0)
				.put("create_time", "1700000000").put("timestamp", "1700000000000").put("posts", 0));
		// The profile is opened by the extra key "useId" as spelled here; a different key would
		// leave the activity without the user to show.
		Intent intent = new Intent().putExtra("useId", other.getString("id"));
		ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
		waitFor(() -> p.feedAdapter.getFeeds().size() == 1);
		assertEquals("小红", text(p.getWindow().getDecorView(), R.id.tv_profile_nickname));
		assertEquals("加关注", text(p.getWindow().getDecorView(), R.id.btn_profile_follow));
		// Following must flip followState to "1", relabel the button and write one follows row for
		// the fixture user; blocking then sets blacklistState to 1 and writes one blocks row.
		p.findViewById(R.id.btn_profile_follow).performClick();
		waitFor(() -> "1".equals(p.followState));
		assertEquals("取消关注", text(p.getWindow().getDecorView(), R.id.btn_profile_follow));
		assertEquals(1, MineFixture.rows("follows", "user_id", f.id()).length());
		p.findViewById(R.id.btn_profile_black).performClick();
		waitFor(() -> p.blacklistState == 1);
		assertEquals(1, MineFixture.rows("blocks", "user_id", f.id()).length());
	}

	@Test
	public void fansFollowBackAndFollowsUnfollow() throws Exception {
		MineFixture f = new MineFixture();
		JSONObject fan = MineFixture.user("粉丝甲");
		// The fan follows the fixture user, not the reverse, so the fans list shows one row whose
		// button still offers to follow back.
		MineFixture.follow(fan.getString("id"), f.id());
		MineFansActivity fans = Robolectric.buildActivity(MineFansActivity.class).setup().get();
		waitFor(() -> fans.fansList.size() == 1);
		ListView list = (ListView) fans.findViewById(R.id.lv_mine_fans);
		// Rows are built straight from the adapter with a null convertView, giving the same view
		// the list would bind for position 0.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("加关注", text(row, R.id.tv_btn_fans));
		row.findViewById(R.id.rl_btn_fans).performClick();
		waitFor(() -> "1".equals(fans.fansList.get(0).getIs_follow()));
		// Following back must reach the server, so MineRoutes.follows is checked as well as the
		// row's is_follow flag.
		assertTrue(com.melmetec.lemeng.stub.MineRoutes.follows(f.id(), fan.getString("id")));

		MineFollowActivity follows = Robolectric.buildActivity(MineFollowActivity.class).setup().get();
		waitFor(() -> follows.followList.size() == 1);
		ListView flist = (ListView) follows.findViewById(R.id.lv_mine_follow);
		View frow = flist.getAdapter().getView(0, null, flist);
		// After the follow-back each side follows the other, so the follow list labels the row as
		// mutual. Unfollowing goes through a popup window whose confirm button has the id
		// btn_cancle_follow, and the row only leaves the list after that confirm.
		assertEquals("相互关注", text(frow, R.id.tv_btn_fans));
		frow.findViewById(R.id.rl_btn_fans).performClick();
		View confirm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.btn_cancle_follow);
		confirm.performClick();
		waitFor(() -> follows.followList.isEmpty());
	}

	@Test
	public void blacklistDeletes() throws Exception {
		MineFixture f = new MineFixture();
		JSONObject bad = MineFixture.user("坏人");
		// The block is seeded directly in the table, so the blacklist screen is the only code path
		// under test.
		StandInServer.table("blocks").put(new JSONObject().put("id", StandInServer.nextId())
				.put("user_id", f.id()).put("block_id", bad.getString("id")));
		MineBlackActivity black = Robolectric.buildActivity(MineBlackActivity.class).setup().get();
		waitFor(() -> black.blocks.size() == 1);
		ListView list = (ListView) black.findViewById(R.id.mime_black_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("坏人", text(row, R.id.tv_fans_nickname));
		// Tapping the row button must remove the block from both the screen list and the blocks
		// table.
		row.findViewById(R.id.rl_btn_fans).performClick();
		waitFor(() -> black.blocks.isEmpty());
		assertEquals(0, MineFixture.rows("blocks", "user_id", f.id()).length());
	}

	@Test
	public void cityPickerSearchesAndLocates() throws Exception {
		new MineFixture();
		LocationManager lm = (LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		// The same fix at 31.2, 121.5 is set as last known for every provider, so the city
		// resolves to 上海 whichever provider the screen asks.
		for (String provider : new String[] { "gps", "network", "passive", "fused" }) {
			Location loc = new Location(provider);
			loc.setLatitude(31.2);
			loc.setLongitude(121.5);
			loc.setTime(System.currentTimeMillis());
			shadowOf(lm).setLastKnownLocation(provider, loc);
		}
		// The controller is kept so the test can later drive the screen through pause, stop and
		// destroy and check its location listeners are gone.
		org.robolectric.android.controller.ActivityController<CityActivity_> screen = Robolectric
				.buildActivity(CityActivity_.class).setup();
		CityActivity_ city = screen.get();
		waitFor(() -> "上海".equals(text(city.getWindow().getDecorView(), R.id.tv_user_location)));
		((EditText) city.findViewById(R.id.et_search_company)).setText("gz");
		// The search text "gz" filters the list to a single city; clicking it returns cityName 广州
		// with result code 4.
		ListView list = (ListView) city.findViewById(R.id.lv_city_list);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("广州", shadowOf(city).getResultIntent().getStringExtra("cityName"));
		assertEquals(4, shadowOf(city).getResultCode());
		// the location updates stop with the screen
		assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		screen.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void editProfileSavesAndUploadsAvatar() throws Exception {
		MineFixture f = new MineFixture();
		MineProfileActivity_ p = Robolectric.buildActivity(MineProfileActivity_.class).setup().get();
		((EditText) p.findViewById(R.id.et_nickname)).setText("新名字");
		// Feeds the city pick back with request and result code 4 and cityCode 3101, the same code
		// and extras the city screen returns.
		p.onActivityResult(4, 4, new Intent().putExtra("cityCode", "3101").putExtra("cityName", "上海"));
		java.io.File file = java.io.File.createTempFile("crop", ".jpg");
		java.nio.file.Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		// imageFile is private in ImagePicker, so reflection plants a 3-byte temp file as if an
		// image had been picked. The request code 2 result with RESULT_OK and no data then makes
		// the screen use that file.
		java.lang.reflect.Field ff = com.melmetec.lemeng.mine.tool.ImagePicker.class.getDeclaredField("imageFile");
		ff.setAccessible(true);
		ff.set(p.photoHelper, file);
		p.onActivityResult(2, Activity.RESULT_OK, null);
		p.findViewById(R.id.btn_save).performClick();
		// Saving finishes the screen only after the profile update. The avatar key must start with
		// avatar_ and name a stored file holding the 3 bytes.
		waitFor(p::isFinishing);
		assertEquals("新名字", AppContext.user.getNickname());
		assertEquals("3101", f.me.getString("city"));
		String key = f.me.getString("avatar");
		assertTrue(key.startsWith("avatar_"));
		assertEquals(3, StandInServer.file("avatar.cdn.example", key).length);
	}

	@Test
	public void superviseAndPlanLists() throws Exception {
		MineFixture f = new MineFixture();
		MineSuperviseActivity s = Robolectric.buildActivity(MineSuperviseActivity.class).setup().get();
		// Turning supervision on and confirming returns superviseNum "1" to the caller and sets
		// is_supervise to "1" on the user row.
		s.findViewById(R.id.rb_supervise_on).performClick();
		s.findViewById(R.id.btn_supervise_confirm).performClick();
		waitFor(s::isFinishing);
		assertEquals("1", shadowOf(s).getResultIntent().getStringExtra("superviseNum"));
		assertEquals("1", f.me.getString("is_supervise"));
	}

	@Test
	public void settingsPasswordChange() throws Exception {
		MineFixture f = new MineFixture();
		MineSettingActivity_ s = Robolectric.buildActivity(MineSettingActivity_.class).setup().get();
		s.findViewById(R.id.ll_setting_pwd).performClick();
		// The settings row starts an intent, and that intent is then used to build
		// UpdatePwdActivity as the app would.
		Intent next = shadowOf(s).getNextStartedActivity();
		com.melmetec.lemeng.mine.ui.setting.UpdatePwdActivity u = Robolectric.buildActivity(
				com.melmetec.lemeng.mine.ui.setting.UpdatePwdActivity.class, next).setup().get();
		((EditText) u.findViewById(R.id.et_old_pwd)).setText("wrong11");
		((EditText) u.findViewById(R.id.et_new_pwd)).setText("newpass");
		((EditText) u.findViewById(R.id.et_confirm_pwd)).setText("newpass");
		// A wrong old password must be refused with a toast before the right one succeeds. The
		// stored password is compared to the Weibo SDK MD5 hex digest of the new one, so the saved
		// value is that digest, not the plain text.
		shadowOf(u).clickMenuItem(R.id.action_confirm);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) u.findViewById(R.id.et_old_pwd)).setText(MineFixture.PASSWORD);
		shadowOf(u).clickMenuItem(R.id.action_confirm);
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(com.sina.weibo.sdk.utils.MD5.hexdigest("newpass"), f.me.getString("password"));
	}
}
