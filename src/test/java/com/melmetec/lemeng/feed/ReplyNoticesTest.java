/*
 * Robolectric tests for the reply notice list and the thread detail screen, run against
 * StandInServer through the FeedTestSupport helpers (signIn, newUser, api, idleUntil). setUp signs
 * in one user, creates a second and posts a thread as the first. Each test then has the second
 * user comment on that thread through the API, builds the activity and waits until its loaded list
 * reaches the expected size. tearDown hands cleanup to ShellFixture.cleanUp after every test.
 */
package com.melmetec.lemeng.feed;

import static com.melmetec.lemeng.feed.FeedTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reply notices and the thread detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ReplyNoticesTest {

	private String me;
	private String other;
	private String myPost;

	@Before
	public void setUp() throws Exception {
		me = signIn("小明", "1");
		other = newUser("小红", "0");
		// The thread id is kept because both tests reply to this thread and check it in started
		// intents.
		myPost = api("/group/apiPost/new", "session", me, "title", "第一次跑十公里", "type", 0).getString("threadId");
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void commentsOnMyPostBecomeNoticesThatPageAndOpenTheThread() throws Exception {
		// Twelve comments are two more than the ten the list loads first, so onLoadMore has a
		// second page of two to fetch.
		for (int i = 1; i <= 12; i++) {
			api("/group/apiPost/reply", "session", other, "threadId", myPost, "content", "评论" + i, "replyto", "0");
		}
		// my own comment and like on my own post make no notice
		api("/group/apiPost/reply", "session", me, "threadId", myPost, "content", "自己", "replyto", "0");
		// A count of 12 rather than 13 shows that only the other user's comments become notices.
		assertEquals(12, api("/feed/apiNotice/noticeCount", "session", me, "feed_offset", "", "notice_offset", "")
				.getInt("notice_count"));
		// spread the notices over seconds, as they would come in
		JSONArray notices = StandInServer.table("notices");
		// The times are in seconds, and notice i gets now - 100 + i, so the last one inserted
		// (评论12) is the newest and should head the list.
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < notices.length(); i++) {
			notices.getJSONObject(i).put("create_time", String.valueOf(now - 100 + i));
		}

		ReplyListActivity list = Robolectric.buildActivity(ReplyListActivity.class).setup().get();
		idleUntil(() -> list.notices.size() == 10);
		assertEquals("评论12", list.notices.get(0).notice_floor.content);
		// The second page is appended to the first, so the oldest comment, 评论1, ends up at index
		// 11.
		list.onLoadMore();
		idleUntil(() -> list.notices.size() == 12);
		assertEquals(12, list.notices.size());
		assertEquals("评论1", list.notices.get(11).notice_floor.content);
		// a pull reloads the first page only
		list.onRefreshStarted(null);
		// Coming back to 10 rather than growing shows that a refresh replaces the list instead of
		// appending to it.
		idleUntil(() -> list.notices.size() == 10);
		assertEquals(10, list.notices.size());

		ListView view = (ListView) list.findViewById(R.id.lv_mine_fans);
		// Position 0 is the newest notice, and the intent it starts carries the thread under the
		// "thread_id" extra.
		view.performItemClick(null, 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ReplyDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(myPost, next.getStringExtra("thread_id"));
	}

	@Test
	public void threadDetailShowsAllCommentsAndLikesRepliesAndDeletes() throws Exception {
		for (int i = 1; i <= 7; i++) {
			api("/group/apiPost/reply", "session", other, "threadId", myPost, "content", "评论" + i, "replyto", "0");
		}
		// The detail screen is built directly with the same "thread_id" extra that the notice list
		// sends.
		ReplyDetailsActivity a = Robolectric.buildActivity(ReplyDetailsActivity.class,
				new Intent().putExtra("thread_id", myPost)).setup().get();
		idleUntil(() -> a.posts.size() == 7);
		assertEquals("第一次跑十公里", ((TextView) a.findViewById(R.id.etv_feed_content)).getText().toString());

		a.findViewById(R.id.ll_like).performClick();
		// The like is sent asynchronously, so the test waits for the thread model's is_like flag
		// before it reads the count label.
		idleUntil(() -> a.feeds.getThread().getLikes().getIs_like() == 1);
		assertEquals("1", ((TextView) a.findViewById(R.id.tv_feed_like_count)).getText().toString());

		// reply to 小红's third comment
		a.replyListView.performItemClick(null, 3, 0);
		// Position 3 maps to the third comment because of the header row, and the input hint names
		// that comment's author.
		assertEquals("回复:小红", ((TextView) a.findViewById(R.id.eet_replay)).getHint().toString());
		((TextView) a.findViewById(R.id.eet_replay)).setText("谢谢");
		a.findViewById(R.id.btn_send).performClick();
		idleUntil(() -> a.posts.size() == 8);
		assertEquals("小红", a.posts.get(7).getReplyto().getNickname());
		// The reply's replyto floor of 3 ties list position 3 to floor 3.
		assertEquals(3, a.posts.get(7).getReplyto().getFloor());

		// delete my own reply (list position = index + 1 for the header)
		a.replyListView.performItemClick(null, 8, 0);
		// Clicking my own reply opens a popup, and its delete/report action is reached through the
		// application's latest popup window.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_delete_report).performClick();
		idleUntil(() -> a.posts.size() == 7);
		// The local thread model and the server's thread count both go back to 7 after the delete.
		assertEquals(7, a.feeds.getThread().getPosts());
		assertEquals(7, api("/group/apiPost/list", "session", me, "threadId", myPost).getJSONObject("thread").getInt("posts"));
	}
}
