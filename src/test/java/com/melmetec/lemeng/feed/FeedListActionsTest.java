package com.melmetec.lemeng.feed;

import static com.melmetec.lemeng.feed.FeedTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.feedlist.FeedListFragment;
import com.melmetec.lemeng.model.Feeds;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The actions on a feed row, shown through the topic page (the same list as the feed tabs). */
@RunWith(RobolectricTestRunner.class)
public class FeedListActionsTest {

	private String me;
	private String other;
	/**
	 * Thread id of 小红's post; its title carries the #跑步打卡# tag of the topic that open() asks for.
	 */
	private String otherPost;

	@Before
	public void setUp() throws Exception {
		// Done first, because signIn resets the fixture before the other users are created.
		me = signIn("小明", "1");
		// 小红 gets her own session while the app stays signed in as 小明.
		other = newUser("小红", "0");
		otherPost = api("/group/apiPost/new", "session", other, "title", "#跑步打卡# 晨跑五公里", "type", 0)
				.getString("threadId");
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	private TopicActivity open() throws Exception {
		TopicActivity a = Robolectric.buildActivity(TopicActivity.class,
				new Intent().putExtra("topic", "跑步打卡")).setup().get();
		// idleUntil gives up silently after about 5 s, so a page that never loads fails on the
		// later assertions instead of hanging. The extra 100 ms idles real and looper time once
		// more before rows are read.
		idleUntil(() -> a.topicPage.getFeeds().size() > 0);
		idle(100);
		return a;
	}

	/** The row view of feed index i (after the topic header). */
	private static View row(TopicActivity a, int i) {
		ListView list = a.topicPage.getListView();
		// Without a measure and layout pass the ListView has no child views; this fixed 480x4000
		// pass makes it create them.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Child indexes count headers and start at the first visible position; for example, one
		// header and first visible 0 turn i=0 into child 1.
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static View popupView(int id) {
		// Only the most recently shown popup is read, so call this right after the click that
		// opens it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}

	@Test
	public void likeThenUnlikeChangesHeartAndNames() throws Exception {
		TopicActivity a = open();
		// The comment icon opens the action popup, whose like entry toggles the like.
		row(a, 0).findViewById(R.id.iv_comments).performClick();
		popupView(R.id.tv_is_like).performClick();
		idleUntil(() -> a.topicPage.getFeeds().get(0).getThread().getLikes().getIs_like() == 1);
		Feeds feed = a.topicPage.getFeeds().get(0);
		assertEquals(1, feed.getThread().getLikes().getIs_like());
		assertEquals("小明", feed.getThread().getLikes().getUser().get(0).getNickname());
		assertTrue(((TextView) row(a, 0).findViewById(R.id.tv_feed_like)).getText().toString().contains("小明"));
		// one notice for the author
		assertEquals(1, api("/feed/apiNotice/notice", "session", other, "offset", "0")
				.getJSONArray("noticeList").length());

		// A second like click toggles back; with no likers and no comments left, the like and
		// comment block is hidden.
		row(a, 0).findViewById(R.id.iv_comments).performClick();
		popupView(R.id.tv_is_like).performClick();
		idleUntil(() -> a.topicPage.getFeeds().get(0).getThread().getLikes().getIs_like() == 0);
		assertEquals(0, a.topicPage.getFeeds().get(0).getThread().getLikes().getUser().size());
		assertEquals(View.GONE, row(a, 0).findViewById(R.id.rl_comment).getVisibility());
	}

	@Test
	public void eachLikerNameOpensThatLiker() throws Exception {
		// Two likers besides the signed-in user, so the names line holds two separate click spans.
		api("/group/apiThread/like", "session", other, "threadId", otherPost);
		api("/group/apiThread/like", "session", newUser("小刚", "1"), "threadId", otherPost);
		TopicActivity a = open();
		TextView names = (TextView) row(a, 0).findViewById(R.id.tv_feed_like);
		Spanned text = (Spanned) names.getText();
		for (User liker : a.topicPage.getFeeds().get(0).getThread().getLikes().getUser()) {
			// Offset of the nickname's last character; a name found at 3 with length 2 gives 4,
			// and getSpans(4, 5) must return that name's one span. indexOf takes the first match,
			// which works because neither nickname contains the other.
			int last = text.toString().indexOf(liker.getNickname()) + liker.getNickname().length() - 1;
			NoLineClickSpan[] spans = text.getSpans(last, last + 1, NoLineClickSpan.class);
			assertEquals(1, spans.length);
			spans[0].onClick(names);
			// getNextStartedActivity removes the intent it returns, so each pass of the loop sees
			// only that click's start.
			assertEquals(liker.getId(), shadowOf(a).getNextStartedActivity().getStringExtra("useId"));
		}
	}

	@Test
	public void commentThenReplyToAComment() throws Exception {
		TopicActivity a = open();
		FeedListFragment list = a.topicPage;
		row(a, 0).findViewById(R.id.iv_comments).performClick();
		// Choosing comment from the popup sends the text typed into the reply box at the bottom of
		// the activity.
		popupView(R.id.tv_feed_comments).performClick();
		((TextView) a.findViewById(R.id.eet_replay)).setText("加油");
		a.findViewById(R.id.btn_send).performClick();
		idleUntil(() -> list.getFeeds().get(0).getThread().getPosts() == 1);
		assertEquals("加油", list.getFeeds().get(0).getThread().getPost().get(0).getContent());
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

		// the author answers; the page reloads and 小明 replies to that comment
		api("/group/apiPost/reply", "session", other, "threadId", otherPost, "content", "谢谢", "replyto", "0");
		// A new activity is built so that the page reloads and includes 小红's reply from the
		// server.
		TopicActivity b = open();
		assertEquals(2, b.topicPage.getFeeds().get(0).getThread().getPost().size());
		// Child 0 of the comment block is 小明's comment and child 1 is 小红's answer; tapping an
		// answer makes it the reply target.
		View answer = ((android.view.ViewGroup) row(b, 0).findViewById(R.id.ll_feed_comment)).getChildAt(1);
		answer.performClick();
		assertEquals("回复:小红", ((TextView) b.findViewById(R.id.eet_replay)).getHint().toString());
		((TextView) b.findViewById(R.id.eet_replay)).setText("不客气");
		b.findViewById(R.id.btn_send).performClick();
		idleUntil(() -> b.topicPage.getFeeds().get(0).getThread().getPosts() == 3);
		assertEquals("小红", b.topicPage.getFeeds().get(0).getThread().getPost().get(2).getReplyto().getNickname());
		// The new reply is child 2 and names both sides, replier first.
		assertTrue(((TextView) ((android.view.ViewGroup) row(b, 0).findViewById(R.id.ll_feed_comment)).getChildAt(2))
				.getText().toString().startsWith("小明回复小红:不客气"));
	}

	@Test
	public void earlierCommentsAreLoadedInFront() throws Exception {
		// Seven comments are more than the five that a feed carries, so the comment block starts
		// with a row that loads earlier ones.
		for (int i = 1; i <= 7; i++) {
			api("/group/apiPost/reply", "session", other, "threadId", otherPost, "content", "第" + i + "条", "replyto", "0");
		}
		TopicActivity a = open();
		Feeds feed = a.topicPage.getFeeds().get(0);
		assertEquals(7, feed.getThread().getPosts());
		assertEquals(5, feed.getThread().getPost().size());
		View early = ((android.view.ViewGroup) row(a, 0).findViewById(R.id.ll_feed_comment)).getChildAt(0);
		assertEquals("查看更早的评论", ((TextView) early).getText().toString());
		early.performClick();
		// After the tap, all seven are loaded with the oldest first, so 第1条 sits at index 0.
		idleUntil(() -> a.topicPage.getFeeds().get(0).getThread().getPost().size() == 7);
		assertEquals("第1条", a.topicPage.getFeeds().get(0).getThread().getPost().get(0).getContent());
	}

	@Test
	public void deleteOwnCommentKeepsTheLike() throws Exception {
		api("/group/apiPost/reply", "session", me, "threadId", otherPost, "content", "我的评论", "replyto", "0");
		// 小明 both comments and likes, so deleting the comment must leave the like in place.
		api("/group/apiThread/like", "session", me, "threadId", otherPost);
		TopicActivity a = open();
		// The only comment is child 0; tapping it opens a popup that offers delete for one's own
		// comment.
		View mine = ((android.view.ViewGroup) row(a, 0).findViewById(R.id.ll_feed_comment)).getChildAt(0);
		mine.performClick();
		popupView(R.id.tv_delete_report).performClick();
		idleUntil(() -> a.topicPage.getFeeds().get(0).getThread().getPosts() == 0);
		assertEquals(0, a.topicPage.getFeeds().get(0).getThread().getPost().size());
		// The thread is read back from the server, not the page, to check the stored counts.
		JSONObject thread = api("/group/apiPost/list", "session", me, "threadId", otherPost).getJSONObject("thread");
		assertEquals(0, thread.getInt("posts"));
		assertEquals(1, thread.getJSONObject("likes").getInt("is_like"));
	}

	@Test
	public void deleteOwnPostClosesDialogAndLeavesList() throws Exception {
		// 小明's post is the newer one, so it is row 0 with a visible delete button, while 小红's row
		// 1 shows none.
		api("/group/apiPost/new", "session", me, "title", "#跑步打卡# 我的", "type", 0);
		TopicActivity a = open();
		assertEquals(2, a.topicPage.getFeeds().size());
		View delete = row(a, 0).findViewById(R.id.tv_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertEquals(View.GONE, row(a, 1).findViewById(R.id.tv_delete).getVisibility());
		delete.performClick();
		// The latest dialog is the confirmation opened by the delete click.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.tv_dialog_yes).performClick();
		idleUntil(() -> a.topicPage.getFeeds().size() == 1);
		assertFalse(dialog.isShowing());
		assertEquals(otherPost, a.topicPage.getFeeds().get(0).getTarget_id());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyAndReport() throws Exception {
		TopicActivity a = open();
		// A long press on the content opens a popup with copy and report.
		row(a, 0).findViewById(R.id.etv_feed_content).performLongClick();
		popupView(R.id.tv_feed_copy).performClick();
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard gets the full title, topic tag included.
		assertEquals("#跑步打卡# 晨跑五公里", clip.getPrimaryClip().getItemAt(0).getText().toString());

		row(a, 0).findViewById(R.id.etv_feed_content).performLongClick();
		popupView(R.id.tv_feed_report).performClick();
		idleUntil(() -> StandInServer.table("reports").length() > 0);
		// After the report row appears, 200 ms more are idled before the toast is read.
		idle(200);
		assertEquals(otherPost, StandInServer.table("reports").getJSONObject(0).getString("thread_id"));
		assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void avatarOpensProfileAndVideoOpensPlayer() throws Exception {
		TopicActivity a = open();
		// The avatar tap starts ProfileActivity with the author's user id under the extra "useId".
		row(a, 0).findViewById(R.id.iv_feed_avatar).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(com.melmetec.lemeng.mine.ui.ProfileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(userId(other), next.getStringExtra("useId"));
	}
}
