package com.melmetec.lemeng.message;

import static com.melmetec.lemeng.ShellFixture.nextStarted;
import static com.melmetec.lemeng.ShellFixture.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.MainTabFragment;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.login.LoginActivity_;
import com.melmetec.lemeng.login.SplashActivity;
import com.melmetec.lemeng.manager.MessageManager;
import com.melmetec.lemeng.message.ui.FriendActivity_;
import com.melmetec.lemeng.message.ui.MessageDetailActivity_;
import com.melmetec.lemeng.model.Friend;
import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.model.MsgRecord;
import com.melmetec.lemeng.stub.ChatServer;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Private chat through the real screens. The app's user logs in through splash and the login
 * screen, so the app configures and connects its own socket; each peer is another user talking
 * through the chat server's socket with the app's framing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * The app user's id. Peers send to it, and it identifies this user in follows, blocks and read
	 * marks.
	 */
	private String myId;
	/**
	 * Kept as a controller so that tests can pause, stop, resume or destroy the main screen.
	 */
	private ActivityController<MainActivity> main;
	private final List<Peer> peers = new ArrayList<>();

	@Before
	public void startApp() throws Exception {
		ShellFixture.reset();
		JSONObject me = ShellFixture.addUser(ShellFixture.newPhone(), "0");
		myId = me.getString("id");
		// The launched flag skips the what's-new screen, and the empty session sends the splash to
		// the login screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("lemeng", 0).edit()
				.putBoolean("has_lanuch", true).putString("session", "").commit();
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(LoginActivity_.class.getName(), nextStarted());
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
		((EditText) login.findViewById(R.id.et_login_account)).setText(me.getString("account"));
		((EditText) login.findViewById(R.id.et_login_pwd)).setText(ShellFixture.PASSWORD);
		// Logging in through the button makes the app store the session and configure its own chat
		// socket.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted());
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// The app connects asynchronously. Waiting here means each test starts with the app's
		// socket registered on the server.
		waitFor(() -> ChatServer.isOnline(myId));
	}

	@After
	public void tearDown() throws IOException {
		for (Peer peer : peers) {
			// Closing peer sockets here covers tests that fail halfway, since the constructor adds
			// each peer to the list.
			peer.socket.close();
		}
		ShellFixture.cleanUp();
	}

	/** Another user on the chat server's socket, as the other phone's app would be. */
	final class Peer {
		final String id;
		final Socket socket;
		final DataInputStream in;

		Peer(String nickname) throws Exception {
			// The nickname is written into the JSON of the user just added. The conversation list
			// later shows this nickname once it fetches user data.
			JSONObject user = ShellFixture.addUser(ShellFixture.newPhone(), "0").put("nickname", nickname);
			id = user.getString("id");
			String session = UUID.randomUUID().toString();
			// Registering a random session for the peer's id lets the server accept the peer's
			// login frame.
			StandInServer.SESSIONS.put(session, id);
			socket = new Socket("127.0.0.1", 1234);
			// A read that gets no frame within 10 s throws, so the test fails instead of hanging.
			socket.setSoTimeout(10000);
			in = new DataInputStream(socket.getInputStream());
			peers.add(this);
			// Same shape as the app's session request: cmd 1, uid, pid, hb 1 and v 3.
			write(StandInServer.json("cmd", 1, "uid", id, "pid", session, "hb", 1, "v", 3));
			// Blocks until the server answers the login, so later frames are sent on an accepted
			// connection.
			read(1);
		}

		void write(JSONObject frame) throws IOException {
			socket.getOutputStream().write(frame(frame.toString()));
		}

		/** The next frame, which must carry the cmd. */
		JSONObject read(int cmd) throws Exception {
			// Low byte first, then the high byte shifted by 8. For example, bytes 44 and 1 give 44
			// + 256 = 300 bytes of body.
			int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
			byte[] body = new byte[length];
			in.readFully(body);
			JSONObject frame = new JSONObject(new String(body, StandardCharsets.UTF_8));
			// The frame text is the assertion message, so a wrong cmd shows the whole frame.
			assertEquals(frame.toString(), cmd, frame.getInt("cmd"));
			return frame;
		}

		/** Sends a text to the app's user and waits for the server's ack. */
		void say(String text) throws Exception {
			// cmd 11 is a text message to the app's user; its random id is the sender's local id.
			write(StandInServer.json("cmd", 11, "id", UUID.randomUUID().toString(), "type", 1,
					"to", myId, "msg", text));
			read(11);
		}

		void befriend() throws Exception {
			// Follow rows are added in both directions. The friend picker test shows that a
			// one-way follow does not make a friend.
			StandInServer.table("follows").put(StandInServer.json("user_id", myId, "follow_user_id", id))
					.put(StandInServer.json("user_id", id, "follow_user_id", myId));
		}

		/** The id up to which the app's user has read this peer's messages, as the server keeps it. */
		String readMark() {
			// Scans the server's read marks for this reader and peer pair. It returns null while
			// the app has reported nothing yet.
			JSONArray marks = StandInServer.table("read_marks");
			for (int i = 0; i < marks.length(); i++) {
				JSONObject mark = marks.optJSONObject(i);
				if (myId.equals(mark.optString("reader")) && id.equals(mark.optString("peer"))) {
					return mark.optString("id");
				}
			}
			return null;
		}

		MsgRecord record() {
			return MessageManager.getInstance().findRecord(id);
		}

		/** Waits until the app has this peer's record with the last message shown. */
		MsgRecord waitLast(String text) {
			// record() is called again on each poll, because the app may create the record only
			// after the frame arrives.
			waitFor(() -> record() != null && text.equals(record().getLastContent()));
			return record();
		}
	}

	/** The app's framing: 2-byte little-endian length in bytes, then the UTF-8 text. */
	static byte[] frame(String text) {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		byte[] data = new byte[body.length + 2];
		data[0] = (byte) body.length;
		data[1] = (byte) (body.length >> 8);
		System.arraycopy(body, 0, data, 2, body.length);
		return data;
	}

	/**
	 * Measures and lays the list out at an exact 1080x1920, so that it creates row views that
	 * getChildAt can return.
	 */
	static ListView laidOut(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		// A hidden view counts as empty text, so a hidden unread badge reads as "".
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	private MainTabFragment tabs() {
		return (MainTabFragment) main.get().getSupportFragmentManager().findFragmentByTag("MainFragment");
	}

	/** The chat tab's conversation list. */
	private ListView openChatTab() {
		// The tab switch is a fragment change. Idling the main looper runs it before the current
		// fragment's view is looked up.
		main.get().findViewById(R.id.rb_chat).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) tabs().getCurrentFragment().getView().findViewById(R.id.lv_message_record);
	}

	private MessageDetailActivity_ openChat(Peer peer) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity_.class)
				.putExtra("userId", peer.id);
		// setup runs create, start and resume. The chat therefore loads its messages and reports
		// them read, as opening it from the list would.
		return Robolectric.buildActivity(MessageDetailActivity_.class, intent).setup().get();
	}

	/** The chat's messages, below the pull-down header row. */
	static List<Message> messages(Activity chat) {
		ListView list = (ListView) chat.findViewById(R.id.lv_message_detail);
		List<Message> all = new ArrayList<>();
		// Starts at 1 because adapter position 0 is the pull-down header row, not a message.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			all.add((Message) list.getAdapter().getItem(i));
		}
		return all;
	}

	static Message last(Activity chat) {
		List<Message> all = messages(chat);
		// Returns null when the chat holds no messages.
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	@Test
	public void conversationListShowsNewestFirstWithBadgeAndNicknameAndOpensChatAndFriends()
			throws Exception {
		Peer li = new Peer("李四");
		Peer wang = new Peer("王五");
		li.say("第一条");
		li.say("明天一起跑步吗");
		// Waiting for li's last message before wang writes makes wang's conversation the newest.
		// It must therefore be the first row.
		li.waitLast("明天一起跑步吗");
		wang.say("你好");
		wang.waitLast("你好");
		ListView list = openChatTab();
		// the records came without nicknames: the list fetched them from usersUrl
		waitFor(() -> "李四".equals(li.record().getNickname()) && "王五".equals(wang.record().getNickname()));
		laidOut(list);
		// Exactly one row per peer: both of li's messages share a single conversation record.
		assertEquals(2, list.getChildCount());
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals("王五", text(first, R.id.tv_nickname));
		assertEquals("你好", text(first, R.id.tv_desc));
		// Unread counts per conversation: wang sent one message and li sent two, while neither
		// chat was open.
		assertEquals("1", text(first, R.id.tv_unread_number));
		assertEquals("李四", text(second, R.id.tv_nickname));
		assertEquals("明天一起跑步吗", text(second, R.id.tv_desc));
		assertEquals("2", text(second, R.id.tv_unread_number));

		second.performClick();
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MessageDetailActivity_.class.getName(), chat.getComponent().getClassName());
		assertEquals(li.id, chat.getStringExtra("userId"));
		// The list fragment's action_friends menu item opens the friend picker.
		tabs().getCurrentFragment().onOptionsItemSelected(new RoboMenuItem(R.id.action_friends));
		assertEquals(FriendActivity_.class.getName(), nextStarted());
	}

	@Test
	public void closingTheMainScreenLetsGoOfTheConversationList() throws Exception {
		openChatTab();
		Object conversations = tabs().getCurrentFragment();
		// Destroying the main screen must also remove the conversation fragment from
		// MessageManager's listeners.
		main.pause().stop().destroy();
		// changeListeners is private, so the test reads it through reflection to prove the
		// fragment was removed.
		java.lang.reflect.Field listeners = MessageManager.class.getDeclaredField("changeListeners");
		listeners.setAccessible(true);
		assertFalse(((List<?>) listeners.get(MessageManager.getInstance())).contains(conversations));
	}

	@Test
	public void friendPickerListsFriendsSearchesAndOpensTheChat() throws Exception {
		Peer li = new Peer("李四");
		li.befriend();
		new Peer("王五").befriend();
		// followed one way only: no friend
		StandInServer.table("follows").put(StandInServer.json("user_id", myId, "follow_user_id",
				new Peer("赵六").id));
		openChatTab();
		tabs().getCurrentFragment().onOptionsItemSelected(new RoboMenuItem(R.id.action_friends));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The main screen is paused and stopped as when the picker covers it, so it can be resumed
		// afterwards.
		main.pause().stop();
		FriendActivity_ picker = Robolectric.buildActivity(FriendActivity_.class, intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.lv_friend_list);
		// Friends load asynchronously, so the test waits for the adapter to appear with both
		// entries.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("李四", ((Friend) list.getAdapter().getItem(0)).getNickname());
		assertEquals("王五", ((Friend) list.getAdapter().getItem(1)).getNickname());

		EditText search = (EditText) picker.findViewById(R.id.et_search);
		// The Latin letter w is expected to keep only 王五, so the search matches more than the
		// literal nickname text.
		search.setText("w");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("王五", ((Friend) list.getAdapter().getItem(0)).getNickname());
		search.setText("李");
		assertEquals(1, list.getAdapter().getCount());

		laidOut(list);
		// The click goes to row 0, which after the search for 李 holds li. Picking a friend
		// finishes the picker.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(picker.isFinishing());
		// back on the conversation list, which opens the chat with the friend
		main.start().resume();
		// The chat that the conversation list starts on resume must be with the picked friend li.
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MessageDetailActivity_.class.getName(), chat.getComponent().getClassName());
		assertEquals(li.id, chat.getStringExtra("userId"));
	}

	@Test
	public void chatSendsTextAckedShowsThePeersLiveAndSendsAPhoto() throws Exception {
		Peer li = new Peer("李四");
		MessageDetailActivity_ chat = openChat(li);
		// The title includes the peer's nickname, which the chat fetches asynchronously.
		waitFor(() -> "与 李四 聊天".contentEquals(chat.getActionBar().getTitle()));

		((EditText) chat.findViewById(R.id.et_content)).setText("在吗");
		chat.findViewById(R.id.btn_send).performClick();
		Message sent = last(chat);
		assertEquals("在吗", sent.getContent());
		// The message shows at once but is not marked sent until the server's ack arrives.
		assertFalse(sent.isSend());
		// The peer receives the text as cmd 21, with the app's user as sender and the text under
		// "message".
		JSONObject got = li.read(21);
		assertEquals(myId, got.getString("from"));
		assertEquals("在吗", got.getString("message"));
		// the ack names the local id; the message takes the server's id
		waitFor(sent::isSend);
		assertEquals(got.getString("id"), sent.getId());

		// longer than 255 bytes, so the length's high byte counts
		String longText = new String(new char[100]).replace("\0", "跑");
		// 100 copies of 跑 at 3 UTF-8 bytes each make 300 bytes, framed as length bytes 44 and 1.
		li.say(longText);
		waitFor(() -> longText.equals(last(chat).getContent()));
		// The message arrived while the chat was open, so it leaves the record's unread count at
		// zero.
		assertEquals(0, li.record().getUnreadCount());

		File png = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A real 300x200 PNG, so the sizes sent in the image frame can be checked.
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		chat.findViewById(R.id.btn_photo).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		// Returns the picker result with the file path under the "photos" extra, as the chat
		// screen reads it.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", png.getPath()));
		// token, upload, then the image message
		waitFor(() -> last(chat).getType() == 2);
		// The peer receives the image as cmd 22 with the bitmap's width and height. Its message
		// names the file that was uploaded to the server.
		JSONObject photo = li.read(22);
		assertEquals(300, photo.getInt("width"));
		assertEquals(200, photo.getInt("height"));
		assertNotNull(StandInServer.file("chat-image.cdn.example", photo.getString("message")));
		Message image = last(chat);
		waitFor(image::isSend);
		// For an image, the conversation record's last content is the "[图片]" label instead of the
		// file name.
		assertEquals("[图片]", li.record().getLastContent());
	}

	@Test
	public void openingTheChatAndAMessageWhileOpenTellTheServerWhatWasRead() throws Exception {
		Peer li = new Peer("李四");
		li.say("一");
		li.say("二");
		li.waitLast("二");
		MessageDetailActivity_ chat = openChat(li);
		// The newest message shown when the chat opens; the server's read mark must reach its id.
		String second = last(chat).getId();
		waitFor(() -> second.equals(li.readMark()));
		li.say("三");
		waitFor(() -> "三".equals(last(chat).getContent()));
		String third = last(chat).getId();
		// A message that arrives while the chat is open moves the read mark forward again.
		waitFor(() -> third.equals(li.readMark()));
	}

	@Test
	public void blockedPeerGetsTheWarningWhichClosesTheChat() throws Exception {
		Peer li = new Peer("李四");
		// The app's user has blocked li, and opening the chat is expected to show the block
		// warning.
		StandInServer.table("blocks").put(StandInServer.json("user_id", myId, "block_id", li.id));
		MessageDetailActivity_ chat = openChat(li);
		// the main screen's daily sign-in dialog may come later
		View[] warning = new View[1];
		// The matching view is captured in a one-element array because the lambda can only assign
		// to an element, not to a local variable.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
				&& (warning[0] = d.findViewById(R.id.tv_warn_title)) != null));
		// The dialog's root view is needed to reach the OK button beside the title.
		warning[0] = warning[0].getRootView();
		assertEquals(chat.getString(R.string.chat_block), text(warning[0], R.id.tv_warn_title));
		warning[0].findViewById(R.id.btn_warn_ok).performClick();
		// Confirming the warning must finish the chat screen.
		assertTrue(chat.isFinishing());
	}

	@Test
	public void pullDownLoadsOlderMessages() throws Exception {
		Peer li = new Peer("李四");
		for (int i = 1; i <= 25; i++) {
			li.say("第" + i + "条");
			// The short sleep keeps the 25 messages apart in time, so their order is fixed.
			Thread.sleep(2);
		}
		li.waitLast("第25条");
		MessageDetailActivity_ chat = openChat(li);
		// The first page holds the newest 20 of 25 messages, which are 第6条 to 第25条.
		assertEquals(20, messages(chat).size());
		assertEquals("第6条", messages(chat).get(0).getContent());

		ListView list = (ListView) chat.findViewById(R.id.lv_message_detail);
		// The list is scrolled to the top and the looper idled, so the touch that follows counts
		// as a pull down at the top.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// A 290-pixel downward drag from the top triggers loading the five older messages.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		waitFor(() -> messages(chat).size() == 25);
		assertEquals("第1条", messages(chat).get(0).getContent());
		assertEquals("第25条", last(chat).getContent());
	}

	@Test
	public void tabBadgeCountsArrivalsAndClearsWhenTheChatOpens() throws Exception {
		Peer li = new Peer("李四");
		Peer wang = new Peer("王五");
		TextView badge = (TextView) main.get().findViewById(R.id.tv_unread);
		assertEquals(View.GONE, badge.getVisibility());
		li.say("一");
		li.say("二");
		wang.say("三");
		// The tab badge shows the sum of unread counts over all conversations: 2 from li and 1
		// from wang.
		waitFor(() -> badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString()));

		openChat(li);
		assertEquals(0, li.record().getUnreadCount());
		// Opening li's chat clears li's 2, which leaves wang's 1 on the badge.
		assertEquals("1", badge.getText().toString());
		// what arrives in the open chat is read at once
		li.say("四");
		li.waitLast("四");
		assertEquals(0, li.record().getUnreadCount());
		assertEquals("1", badge.getText().toString());
		wang.say("五");
		// A new message from wang, whose chat is not open, raises the badge from 1 to 2.
		waitFor(() -> "2".equals(badge.getText().toString()));
	}

	@Test
	public void socketReconnectsWithBackOffAfterTheServerDropsItOrSendsABadFrame() throws Exception {
		Peer li = new Peer("李四");
		long start = System.currentTimeMillis();
		// The server drops the app's connection without sending a frame first.
		ChatServer.drop(myId, null);
		// kept by the server while the app is away, handed over at its next login
		li.say("你掉线了");
		waitFor(() -> ChatServer.isOnline(myId));
		// The reconnect is expected to wait the 5 s back-off; the 4500 ms threshold leaves room
		// for timer slack.
		assertTrue(System.currentTimeMillis() - start >= 4500);
		li.waitLast("你掉线了");

		// a frame without cmd: the reader takes the same path, and the back-off starts again at 5 s
		start = System.currentTimeMillis();
		// This time the server sends a frame without cmd and then drops the connection; the
		// reconnect timing is checked the same way.
		ChatServer.drop(myId, frame("{\"msg\":\"no cmd\"}"));
		li.say("又回来了");
		waitFor(() -> ChatServer.isOnline(myId));
		assertTrue(System.currentTimeMillis() - start >= 4500);
		li.waitLast("又回来了");
	}
}
