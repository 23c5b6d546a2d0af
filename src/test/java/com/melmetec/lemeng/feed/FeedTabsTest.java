package com.melmetec.lemeng.feed;

import static com.melmetec.lemeng.feed.FeedTestSupport.*;
import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.MainTabFragment;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.manager.UnreadPoller;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.model.LocalProject;
import com.melmetec.lemeng.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

/** The group tab's three feed pages, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabsTest {

	private String me;
	private String friend;
	private String stranger;
	private FeedTabsFragment tabs;

	@Before
	public void setUp() throws Exception {
		me = signIn("小明", "1");
		// Set before any activity is built, parsed from the app's asset text.
		AppContext.localProject = new Gson().fromJson(FileUtils.readAssetText(RuntimeEnvironment.getApplication()),
				LocalProject.class);
		friend = newUser("小红", "0");
		stranger = newUser("老王", "1");
		api("/feed/api/addFollow", "session", me, "followUserId", userId(friend));
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	private void openGroupTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_group).performClick();
		// The group tab's fragment is whatever MainTabFragment reports as current after the radio
		// button click.
		tabs = (FeedTabsFragment) ((MainTabFragment) main.getSupportFragmentManager()
				.findFragmentByTag("MainFragment")).getCurrentFragment();
		idle(300);
	}

	@SuppressWarnings("unchecked")
	private <T extends Fragment> T page(Class<T> type) {
		// Returns the first child fragment of the given type, or null if the pager has not created
		// it yet; the latest page is looked up only after the pager moves to it.
		for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (T) f;
			}
		}
		return null;
	}

	private static List<String> titles(List<Feeds> feeds) {
		List<String> out = new ArrayList<>();
		for (Feeds f : feeds) {
			// Entries with no thread are skipped, so the list holds only post titles.
			if (f.getThread() != null) {
				out.add(f.getThread().getTitle());
			}
		}
		return out;
	}

	@Test
	public void friendsPageShowsMineAndFollowedPagedByTimestamp() throws Exception {
		api("/group/apiPost/new", "session", stranger, "title", "陌生人", "type", 0);
		// Twelve visible posts: eleven from 小红, then 小明's, which is created last; 老王's one must
		// not appear.
		for (int i = 1; i <= 11; i++) {
			api("/group/apiPost/new", "session", friend, "title", "好友" + i, "type", 0);
		}
		api("/group/apiPost/new", "session", me, "title", "我的", "type", 0);
		openGroupTab();
		FeedInterestFragment interest = page(FeedInterestFragment.class);
		// The first page holds ten entries, newest first, so 小明's last-created post leads.
		idleUntil(() -> interest.listHelper.getFeeds().size() == 10);
		assertEquals("我的", titles(interest.listHelper.getFeeds()).get(0));
		interest.onLoadMore();
		// Loading more adds the remaining two, ending with the oldest, 好友1.
		idleUntil(() -> interest.listHelper.getFeeds().size() == 12);
		List<String> all = titles(interest.listHelper.getFeeds());
		assertEquals(12, all.size());
		assertEquals("好友1", all.get(11));
		assertFalse(all.contains("陌生人"));
	}

	@Test
	public void latestPageFiltersByGenderAndPopularRanksByActivity() throws Exception {
		String hot = api("/group/apiPost/new", "session", stranger, "title", "热门", "type", 0).getString("threadId");
		api("/group/apiPost/new", "session", friend, "title", "她的", "type", 0);
		// 小红's like on 老王's post must rank it above her own unliked one.
		api("/group/apiThread/like", "session", friend, "threadId", hot);
		openGroupTab();
		FeedPopularFragment popular = page(FeedPopularFragment.class);
		idleUntil(() -> popular.listHelper.getFeeds().size() >= 2);
		List<String> ranked = titles(popular.listHelper.getFeeds());
		assertTrue(ranked.contains("热门") && ranked.indexOf("热门") < ranked.indexOf("她的"));

		((ViewPager) tabs.getView().findViewById(R.id.pager)).setCurrentItem(2);
		idle(300);
		FeedAllFragment latest = page(FeedAllFragment.class);
		idleUntil(() -> latest.listHelper.getFeeds().size() >= 2);
		assertEquals("她的", titles(latest.listHelper.getFeeds()).get(0));
		// After action_mail, 小红's gender "0" post is gone while 老王's gender "1" post stays.
		latest.onOptionsItemSelected(new RoboMenuItem(R.id.action_mail));
		idleUntil(() -> !titles(latest.listHelper.getFeeds()).contains("她的"));
		assertTrue(titles(latest.listHelper.getFeeds()).contains("热门"));
		// After action_femail, every remaining author has gender "0".
		latest.onOptionsItemSelected(new RoboMenuItem(R.id.action_femail));
		idleUntil(() -> !titles(latest.listHelper.getFeeds()).contains("热门"));
		assertEquals("她的", titles(latest.listHelper.getFeeds()).get(0));
		for (Feeds f : latest.listHelper.getFeeds()) {
			assertEquals("0", f.getAuthor().getGender());
		}
	}

	@Test
	public void popularRefreshOvertakingALoadMoreKeepsTheFirstPage() throws Exception {
		// Twelve posts, so a second page exists after the first ten.
		for (int i = 1; i <= 12; i++) {
			api("/group/apiPost/new", "session", friend, "title", "帖" + i, "type", 0);
		}
		openGroupTab();
		FeedPopularFragment popular = page(FeedPopularFragment.class);
		idleUntil(() -> popular.listHelper.getFeeds().size() == 10);
		List<String> first = titles(popular.listHelper.getFeeds());
		popular.onLoadMore();
		// the second page's reply waits on the main thread while the user pulls to refresh
		Thread.sleep(500);
		popular.onRefreshStarted(null);
		idle(1000);
		assertEquals(first, titles(popular.listHelper.getFeeds()));
	}

	@Test
	public void publishingReloadsTheTab() throws Exception {
		openGroupTab();
		FeedInterestFragment interest = page(FeedInterestFragment.class);
		idle(500);
		assertEquals(0, interest.listHelper.getFeeds().size());
		api("/group/apiPost/new", "session", me, "title", "刚发的", "type", 0);
		// The ispublish_sucess flag signals a publish; onResume with it set reloads the list and
		// must clear it.
		com.lidroid.xutils.util.DataUtils.putBoolean(interest.getActivity(), "ispublish_sucess", true);
		interest.onResume();
		idleUntil(() -> interest.listHelper.getFeeds().size() == 1);
		assertEquals("刚发的", interest.listHelper.getFeeds().get(0).getThread().getTitle());
		assertFalse(com.lidroid.xutils.util.DataUtils.getBoolean(interest.getActivity(), "ispublish_sucess"));
	}

	@Test
	public void unreadRepliesShowARowThatOpensTheNotices() throws Exception {
		String mine = api("/group/apiPost/new", "session", me, "title", "求点评", "type", 0).getString("threadId");
		api("/group/apiPost/reply", "session", friend, "threadId", mine, "content", "不错", "replyto", "0");
		api("/group/apiPost/reply", "session", stranger, "threadId", mine, "content", "加油", "replyto", "0");
		openGroupTab();
		FeedInterestFragment interest = page(FeedInterestFragment.class);
		idleUntil(() -> interest.listHelper.getFeeds().size() == 1);
		// the poller's answer: two replies not yet seen
		UnreadPoller.getInstance().onResponse(api("/feed/apiNotice/noticeCount", "session", me,
				"feed_offset", "", "notice_offset", ""));
		// The unread answer adds one entry in front of the single post, making two.
		assertEquals(2, interest.listHelper.getFeeds().size());
		android.widget.ListView list = interest.listHelper.getListView();
		// A layout pass is needed before child views exist to be read.
		list.measure(480, 2000);
		list.layout(0, 0, 480, 2000);
		android.widget.Button row = (android.widget.Button) list.getChildAt(0).findViewById(R.id.btn_new_count);
		// The count is 2, from the replies by 小红 and 老王.
		assertEquals("2条新消息", row.getText().toString());
		row.performClick();
		assertEquals(ReplyListActivity.class.getName(), org.robolectric.Shadows.shadowOf(interest.getActivity())
				.getNextStartedActivity().getComponent().getClassName());
		// Opening the notices removes the unread entry again.
		assertEquals(1, interest.listHelper.getFeeds().size());
	}
}
