package com.melmetec.lemeng.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melmetec.lemeng.ShellFixture;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.manager.MessageManager;
import com.melmetec.lemeng.manager.SocketClient;
import com.melmetec.lemeng.message.ui.MessageDetailActivity_;
import com.melmetec.lemeng.message.ui.FriendActivity_;
import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.model.MsgRecord;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.stub.ChatServer;
import com.melmetec.lemeng.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	static JSONObject user(String id, String nick, String session) throws Exception {
		JSONObject u = StandInServer.json("id", id, "nickname", nick, "avatar", "", "account", "x" + id, "password", "p");
		StandInServer.table("users").put(u);
		StandInServer.SESSIONS.put(session, id);
		return u;
	}

	static void until(BooleanSupplier c) throws Exception {
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.getAsBoolean());
	}

	static void write(OutputStream out, String json) throws Exception {
		byte[] b = json.getBytes(StandardCharsets.UTF_8);
		out.write(new byte[] { (byte) b.length, (byte) (b.length >> 8) });
		out.write(b);
		out.flush();
	}

	static JSONObject read(DataInputStream in) throws Exception {
		int len = in.readUnsignedByte() | in.readUnsignedByte() << 8;
		byte[] b = new byte[len];
		in.readFully(b);
		return new JSONObject(new String(b, StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() {
		ShellFixture.cleanUp();
	}

	@Test
	public void chat() throws Exception {
		ShellFixture.reset();
		JSONObject a = user("200001", "张三", "sessA");
		user("200002", "李四", "sessB");
		StandInServer.table("follows").put(StandInServer.json("user_id", "200001", "follow_user_id", "200002"));
		StandInServer.table("follows").put(StandInServer.json("user_id", "200002", "follow_user_id", "200001"));
		AppContext.user = new Gson().fromJson(a.toString(), User.class);
		AppContext.token = "sessA";
		MessageManager.getInstance().loadRecords();
		SocketClient.getInstance().configure("chat.app.example", 1234, "200001", "sessA");
		SocketClient.getInstance().connect();
		until(() -> ChatServer.isOnline("200001"));

		Socket b = new Socket("127.0.0.1", 1234);
		DataInputStream bin = new DataInputStream(b.getInputStream());
		write(b.getOutputStream(), "{\"cmd\":1,\"uid\":\"200002\",\"pid\":\"sessB\",\"hb\":1,\"v\":3}");
		JSONObject login = read(bin);
		assertEquals(1, login.getInt("cmd"));

		// B sends while chat closed -> unread 1
		write(b.getOutputStream(), "{\"cmd\":11,\"id\":\"b1\",\"type\":1,\"to\":\"200001\",\"msg\":\"你好\"}");
		JSONObject ack = read(bin);
		assertEquals("b1", ack.getString("id"));
		until(() -> MessageManager.getInstance().findRecord("200002") != null);
		MsgRecord r = MessageManager.getInstance().findRecord("200002");
		assertEquals(1, r.getUnreadCount());
		assertEquals("你好", r.getLastContent());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity_.class).putExtra("userId", "200002");
		ActivityController<MessageDetailActivity_> c = Robolectric.buildActivity(MessageDetailActivity_.class, intent).setup();
		MessageDetailActivity_ act = c.get();
		assertEquals(0, r.getUnreadCount());
		ListView lv = (ListView) act.findViewById(com.melmetec.lemeng.R.id.lv_message_detail);
		assertEquals(1, lv.getAdapter().getCount() - 1);
		until(() -> "与 李四 聊天".contentEquals(act.getActionBar().getTitle()));

		android.widget.EditText et = (android.widget.EditText) act.findViewById(com.melmetec.lemeng.R.id.et_content);
		et.setText("在吗");
		act.findViewById(com.melmetec.lemeng.R.id.btn_send).performClick();
		assertEquals(2, lv.getAdapter().getCount() - 1);
		Message sent = (Message) lv.getAdapter().getItem(2);
		assertFalse(sent.isSend());
		JSONObject got = read(bin);
		assertEquals(21, got.getInt("cmd"));
		assertEquals("在吗", got.getString("message"));
		until(sent::isSend);
		assertEquals(got.getString("id"), sent.getId());

		write(b.getOutputStream(), "{\"cmd\":11,\"id\":\"b2\",\"type\":1,\"to\":\"200001\",\"msg\":\"在\"}");
		read(bin);
		until(() -> lv.getAdapter().getCount() - 1 == 3);
		assertEquals(0, r.getUnreadCount());
		// photo: pick from album
		java.io.File png = java.io.File.createTempFile("pic", ".png");
		android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream fo = new java.io.FileOutputStream(png)) { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fo); }
		act.findViewById(com.melmetec.lemeng.R.id.btn_photo).performClick();
		Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
		shadowOf(act).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("photos", png.getAbsolutePath()));
		until(() -> lv.getAdapter().getCount() - 1 == 4);
		JSONObject img = read(bin);
		System.out.println("IMG " + img);
		assertEquals(22, img.getInt("cmd"));
		assertEquals(300, img.getInt("width"));
		assertNotNull(StandInServer.file("chat-image.cdn.example", img.getString("message")));
		assertNotNull(StandInServer.file("chat-image.cdn.example", img.getString("message") + "!thumb.jpg"));
		Message imgMsg = (Message) lv.getAdapter().getItem(4);
		until(imgMsg::isSend);
		// B sends a photo
		StandInServer.putFile("chat-image.cdn.example", "bpic.jpg", java.nio.file.Files.readAllBytes(png.toPath()));
		write(b.getOutputStream(), "{\"cmd\":12,\"id\":\"b3\",\"type\":2,\"to\":\"200001\",\"msg\":\"bpic.jpg\",\"width\":300,\"height\":200}");
		read(bin);
		until(() -> lv.getAdapter().getCount() - 1 == 5);
		lv.measure(1080, 1920); lv.layout(0, 0, 1080, 1920);
		until(() -> new java.io.File(com.melmetec.lemeng.friends.tool.MediaFiles.chatImageDir + "bpic.jpg!thumb.jpg").exists());
		// open the photo
		Message bImg = (Message) lv.getAdapter().getItem(5);
		assertEquals("bpic.jpg", bImg.getContent());
		lv.getChildAt(5).findViewById(com.melmetec.lemeng.R.id.iv_chat_image).performClick();
		Intent photo = shadowOf(act).getNextStartedActivity();
		assertEquals("bpic.jpg", photo.getStringExtra("image"));
		ActivityController<com.melmetec.lemeng.message.ui.ChatPhotoViewActivity_> pc = Robolectric.buildActivity(com.melmetec.lemeng.message.ui.ChatPhotoViewActivity_.class, photo).setup();
		android.widget.ImageView pv = (android.widget.ImageView) pc.get().findViewById(com.melmetec.lemeng.R.id.iv_photo);
		until(() -> new java.io.File(com.melmetec.lemeng.friends.tool.MediaFiles.chatImageDir + "bpic.jpg").exists() && pv.getDrawable() != null);
		System.out.println("PHOTO " + pv.getDrawable().getIntrinsicWidth());
		pc.pause().stop().destroy();
		// voice
		android.view.View speak = act.findViewById(com.melmetec.lemeng.R.id.btn_speak);
		act.findViewById(com.melmetec.lemeng.R.id.ib_voice).performClick();
		assertEquals(android.view.View.VISIBLE, speak.getVisibility());
		speak.layout(0, 0, 200, 80);
		speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		java.lang.reflect.Field f = com.melmetec.lemeng.message.ui.MessageDetailActivity.class.getDeclaredField("voicePath");
		f.setAccessible(true);
		String vp = (String) f.get(act);
		java.nio.file.Files.write(new java.io.File(vp).toPath(), new byte[] { 1, 2, 3, 4 });
		Thread.sleep(1100);
		speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1100, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		until(() -> lv.getAdapter().getCount() - 1 == 6);
		JSONObject voice = read(bin);
		System.out.println("VOICE " + voice);
		assertEquals(23, voice.getInt("cmd"));
		assertEquals(1, voice.getInt("width"));
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, StandInServer.file("chat-voice.cdn.example", voice.getString("message")));
		c.pause().stop().destroy();

		// unread while chat closed, then tab badge listener
		final int[] badge = { -1 };
		MessageManager.getInstance().addReceiveListener((IntCallback) n -> badge[0] = n);
		write(b.getOutputStream(), "{\"cmd\":11,\"id\":\"b4\",\"type\":1,\"to\":\"200001\",\"msg\":\"hi\"}");
		read(bin);
		until(() -> badge[0] == 1);
		assertEquals(1, r.getUnreadCount());
		// offline: disconnect A, B sends, A reconnects gets it at login
		SocketClient.getInstance().disconnect();
		until(() -> !ChatServer.isOnline("200001"));
		write(b.getOutputStream(), "{\"cmd\":11,\"id\":\"b5\",\"type\":1,\"to\":\"200001\",\"msg\":\"离线\"}");
		read(bin);
		SocketClient.getInstance().connect();
		until(() -> badge[0] == 2);
		assertEquals("离线", r.getLastContent());

		// block: A blocked B -> warning
		StandInServer.table("blocks").put(StandInServer.json("user_id", "200001", "block_id", "200002"));
		ActivityController<MessageDetailActivity_> c2 = Robolectric.buildActivity(MessageDetailActivity_.class, intent).setup();
		until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		System.out.println("BLOCK dialog shown");
		assertEquals(0, r.getUnreadCount());
		assertEquals(0, badge[0]);

		// friends
		ActivityController<FriendActivity_> fc = Robolectric.buildActivity(FriendActivity_.class).setup();
		ListView flv = (ListView) fc.get().findViewById(com.melmetec.lemeng.R.id.lv_friend_list);
		until(() -> flv.getAdapter().getCount() == 1);
		flv.performItemClick(flv.getChildAt(0), 0, 0);
		assertEquals("200002", AppContext.accountName);
		// conversation list
		ActivityController<android.support.v4.app.FragmentActivity> hc = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
		com.melmetec.lemeng.message.ui.MessageRecordFragmentImpl frag = new com.melmetec.lemeng.message.ui.MessageRecordFragmentImpl();
		hc.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commit();
		until(() -> frag.getView() != null);
		ListView rl = (ListView) frag.getView().findViewById(com.melmetec.lemeng.R.id.lv_message_record);
		assertEquals(1, rl.getAdapter().getCount());
		assertNull(AppContext.accountName);
		Intent next = shadowOf(hc.get()).getNextStartedActivity();
		assertEquals("200002", next.getStringExtra("userId"));
		rl.measure(1080, 1920); rl.layout(0, 0, 1080, 1920);
		android.widget.TextView nick = (android.widget.TextView) rl.getChildAt(0).findViewById(com.melmetec.lemeng.R.id.tv_nickname);
		System.out.println("ROW " + nick.getText() + " / " + ((android.widget.TextView) rl.getChildAt(0).findViewById(com.melmetec.lemeng.R.id.tv_desc)).getText());
		System.out.println("OK all");
	}
}
