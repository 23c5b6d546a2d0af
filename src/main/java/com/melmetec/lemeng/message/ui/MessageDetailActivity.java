/*
 * Runs a chat with the user named by the "userId" intent extra. The messages list, kept oldest
 * first, is shared with ChatMessageAdapter, and loadOlderMessages fetches the page just before its
 * current first message. Text goes straight to SocketClient. Images and voice first request an
 * upload token over HttpClient and continue in ImageUploadCallback or AudioUploadCallback.
 * initViews registers with MessageManager for received messages and changes, and onDestroy
 * unregisters. keyboardType chooses whether the input area shows the keyboard, the emoji panel,
 * the function panel or the hold-to-talk button.
 */
package com.melmetec.lemeng.message.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseActivity;
import com.melmetec.lemeng.common.PickAlbumActivity;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.friends.tool.MediaFiles;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.manager.MessageManager;
import com.melmetec.lemeng.manager.SocketClient;
import com.melmetec.lemeng.message.Callback;
import com.melmetec.lemeng.message.MessageReceiveListener;
import com.melmetec.lemeng.message.protocol.MarkReadRequest;
import com.melmetec.lemeng.message.protocol.SendMessageRequest;
import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.model.MsgRecord;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.util.MessageVoiceLoader;
import com.melmetec.lemeng.widget.KeyboardRelativeLayout;
import com.melmetec.lemeng.widget.PullLoadMoreListView;
import com.zentenix.emojicon.view.EmojiconEditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信聊天页面。视图由MessageDetailActivity_绑定，然后调用initViews。
 */
public class MessageDetailActivity extends BaseActivity implements
		KeyboardRelativeLayout.KeyboardChangeListener,
		PullLoadMoreListView.OnRefreshListener, MessageReceiveListener,
		Callback, View.OnTouchListener {

	private static final int REQUEST_ALBUM = 1;
	private static final int REQUEST_CAMERA = 2;
	// 每次从数据库读取的消息条数
	private static final int PAGE_SIZE = 20;

	Button sendButton;
	Button photoButton;
	Button cameraButton;
	Button speakButton;
	ImageButton funcButton;
	ImageButton smileButton;
	ImageButton voiceButton;
	EmojiconEditText contentEditText;
	FrameLayout emojiconsLayout;
	PullLoadMoreListView messageListView;
	LinearLayout funcLayout;
	KeyboardRelativeLayout chatDetailLayout;

	/**
	 * Shared with the adapter and kept oldest first: addMessages puts older pages at the front,
	 * and sent and received messages are appended at the end.
	 */
	List<Message> messages = new ArrayList<Message>();
	ChatMessageAdapter adapter;
	/**
	 * Either the session MessageManager already holds, or a new unsaved MsgRecord until
	 * attachRecord swaps one in.
	 */
	MsgRecord record;
	KeyboardType keyboardType = KeyboardType.KeyboradTypeNotSet;

	private String userId;
	/**
	 * Created on the main thread along with the activity, so everything posted to it runs on the
	 * UI thread.
	 */
	private Handler handler = new Handler();
	private MediaRecorder recorder;
	private MediaPlayer player;
	private String voicePath;
	private long recordStart;
	private String cameraPath;

	/**
	 * record must be set before the adapter is attached, because getView reads record's avatar.
	 * clearUnread runs after the first page is loaded, so markRead can find the peer's latest
	 * message.
	 */
	final void initViews() {
		userId = getIntent().getStringExtra("userId");
		record = MessageManager.getInstance().findRecord(userId);
		if (record == null) {
			// 还没有会话，第一条消息收发后由MessageManager保存
			record = new MsgRecord();
			record.setUserId(userId);
			record.setBelongId(AppContext.user.getId());
		}
		if (record.getNickname() != null && !record.getNickname().equals("")) {
			getActionBar().setTitle("与 " + record.getNickname() + " 聊天");
		} else {
			getActionBar().setTitle("聊天");
		}

		adapter = new ChatMessageAdapter(this);
		messageListView.setAdapter(adapter);
		messageListView.setOnRefreshListener(this);
		messageListView.setOnTouchListener(new KeyboardTouchListener(this));
		chatDetailLayout.setKeyboardChangeListener(this);
		sendButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		funcButton.setOnClickListener(this);
		smileButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		contentEditText.setOnClickListener(this);
		speakButton.setOnTouchListener(this);

		// With messages empty, loadOlderMessages uses Long.MAX_VALUE as the cutoff, so this is the
		// newest page of up to 20.
		adapter.addMessages(loadOlderMessages());
		adapter.notifyDataSetChanged();
		scrollToBottom();

		MessageManager.getInstance().addReceiveListener(this);
		MessageManager.getInstance().addChangeListener(this);
		clearUnread();

		// 获取对方的昵称、头像和屏蔽状态
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.token);
			params.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.usersUrl, params, new UserInfoCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops MessageManager from calling back into this destroyed activity; the
		// player is released to free its media resources.
		MessageManager.getInstance().removeReceiveListener(this);
		MessageManager.getInstance().removeChangeListener(this);
		if (player != null) {
			player.release();
		}
		super.onDestroy();
	}

	/**
	 * 数据库中比当前最早一条更早的消息
	 */
	final List<Message> loadOlderMessages() {
		// The oldest loaded timestamp becomes the cutoff, so each call returns the page just
		// before the current first message.
		long before = messages.isEmpty() ? Long.MAX_VALUE : messages.get(0).getTimestamp();
		return MessageDatabase.getInstance().loadMessages(AppContext.user.getId(), userId,
				before, PAGE_SIZE);
	}

	@Override
	public void onRefresh() {
		handler.postDelayed(new LoadMoreRunnable(this), 300);
	}

	final void loadMore() {
		runOnUiThread(new RefreshMessagesTask(this));
	}

	/**
	 * With 5 messages, the header is row 0 and the messages are rows 1 to 5, so a selection of 5
	 * is the last message.
	 */
	final void scrollToBottom() {
		// 第0行是下拉刷新的头
		messageListView.setSelection(adapter.getCount());
	}

	/**
	 * 消息已加入messages并交给socket：保存、刷新列表
	 */
	final void updateAfterSend() {
		// Relies on the caller having just appended the new message. attachRecord comes after
		// addSentMessage because the manager may create the session for a first message.
		Message message = messages.get(messages.size() - 1);
		MessageManager.getInstance().addSentMessage(message);
		attachRecord();
		adapter.notifyDataSetChanged();
		scrollToBottom();
	}

	@Override
	public void onMessageReceived(Message message) {
		// Messages from other users are ignored, as are ones already listed according to
		// Message.equals.
		if (!userId.equals(message.getUserId()) || messages.contains(message)) {
			return;
		}
		messages.add(message);
		// attachRecord runs first so that clearUnread resets the session object that
		// MessageManager holds.
		attachRecord();
		clearUnread();
		adapter.notifyDataSetChanged();
		scrollToBottom();
	}

	@Override
	public void onDone() {
		// 会话或消息状态变化（如服务器确认发送）
		adapter.notifyDataSetChanged();
	}

	/**
	 * 第一条消息后MessageManager建立了会话，改用它，并带上已获取的昵称和头像
	 */
	private void attachRecord() {
		MsgRecord saved = MessageManager.getInstance().findRecord(userId);
		// The swap happens only when the manager holds a different object. The nickname is copied
		// if known and the avatar always is; the merged session is then saved before it replaces
		// record.
		if (saved != null && saved != record) {
			if (record.getNickname() != null) {
				saved.setNickname(record.getNickname());
			}
			saved.setAvatar(record.getAvatar());
			MessageDatabase.getInstance().updateRecord(saved);
			record = saved;
		}
	}

	private void clearUnread() {
		// Checking the count first stops repeated calls from writing to the database and the
		// socket again.
		if (record.getUnreadCount() > 0) {
			record.setUnreadCount(0);
			MessageDatabase.getInstance().updateRecord(record);
			markRead();
			MessageManager.getInstance().notifyUnreadChanged();
			MessageManager.getInstance().notifyChangeListeners();
		}
	}

	/**
	 * 告诉服务器已读到对方的最后一条消息
	 */
	private void markRead() {
		// Scans from the end for the newest message from the peer; if there is none, no request is
		// sent.
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (!messages.get(i).isSelf()) {
				MarkReadRequest request = new MarkReadRequest();
				request.setId(messages.get(i).getId());
				request.setTo(userId);
				SocketClient.getInstance().enqueue(request);
				return;
			}
		}
	}

	private Message createMessage(int type, String localId, String content, String tag) {
		Message message = new Message();
		// Until the server assigns one, the id equals the local id, which updateMessage uses to
		// find the row.
		message.setId(localId);
		message.setLocalId(localId);
		message.setUserId(userId);
		message.setBelongId(AppContext.user.getId());
		message.setType(type);
		message.setContent(content);
		message.setTag(tag);
		message.setTimestamp(System.currentTimeMillis());
		message.setSelf(true);
		return message;
	}

	private static String newLocalId() {
		// A UUID string has 36 characters including four dashes, so this yields 32 hexadecimal
		// characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	private void sendText() {
		String text = contentEditText.getText().toString();
		// Blank or whitespace-only input is not sent and stays in the field. Non-blank text is
		// sent untrimmed.
		if (text.trim().equals("")) {
			return;
		}
		Message message = createMessage(1, newLocalId(), text, null);
		messages.add(message);
		SocketClient.getInstance().enqueue(new SendMessageRequest(message));
		contentEditText.setText("");
		updateAfterSend();
	}

	/**
	 * 复制到聊天图片目录（上传的key即文件名），取得token后上传，上传成功再发送
	 */
	final void sendImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the image size is decoded, not the pixels; a 1080 by 1920 photo gives the tag
		// "1080,1920".
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		String localId = newLocalId();
		String name = localId + ".jpg";
		// The copy is named after the local id, so the message content is that file name.
		String localPath = MediaFiles.chatImageDir + name;
		try {
			// If the copy fails, a toast is shown and no message is created.
			copyFile(path, localPath);
		} catch (IOException e) {
			e.printStackTrace();
			showToast("图片读取失败!");
			return;
		}
		Message message = createMessage(2, localId, name,
				options.outWidth + "," + options.outHeight);
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.chatImageTokenUrl, params,
				new ImageUploadCallback(this, localPath, message));
	}

	/**
	 * 录好的语音：取得token后上传，上传成功再发送
	 */
	final void sendVoice(String path, int seconds) {
		String name = new File(path).getName();
		// startRecording names recordings after a local id with ".amr", so dropping the extension
		// recovers the id; for example, "abc.amr" gives "abc".
		String localId = name.substring(0, name.lastIndexOf("."));
		Message message = createMessage(3, localId, name, String.valueOf(seconds));
		JSONObject params = new JSONObject();
		try {
			params.put("session", AppContext.token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpClient.post(ApiUrls.chatVoiceTokenUrl, params,
				new AudioUploadCallback(this, path, message));
	}

	private static void copyFile(String from, String to) throws IOException {
		new File(to).getParentFile().mkdirs();
		InputStream in = new FileInputStream(from);
		OutputStream out;
		try {
			out = new FileOutputStream(to);
		} catch (IOException e) {
			// The input stream is already open, so it is closed before the error is passed on.
			in.close();
			throw e;
		}
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * 播放语音；本地还没有的语音在列表显示时已开始下载
	 */
	final void playVoice(Message message) {
		// Playing needs the local file; without it, the tap does nothing.
		if (!MessageVoiceLoader.isVoiceCached(message)) {
			return;
		}
		// Only one MediaPlayer is kept: the previous one is released before a new one is made for
		// each play.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(MessageVoiceLoader.getVoicePath(message));
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
			showToast("语音播放失败!");
		}
	}

	/**
	 * 打开大图
	 */
	final void showImage(Message message) {
		Intent intent = new Intent(this, ChatPhotoViewActivity_.class);
		intent.putExtra("image", message.getContent());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			sendText();
		} else if (v == photoButton) {
			Intent intent = new Intent(this, PickAlbumActivity.class);
			// The album picker is limited to one photo, and onActivityResult uses only the first
			// path anyway.
			intent.putExtra("maxCount", 1);
			startActivityForResult(intent, REQUEST_ALBUM);
		} else if (v == cameraButton) {
			// The camera writes straight into a file from MediaFiles.createImageFile, whose path
			// is kept for onActivityResult.
			File file = MediaFiles.createImageFile();
			cameraPath = file.getAbsolutePath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, REQUEST_CAMERA);
		} else if (v == smileButton) {
			switchPanel(KeyboardType.KeyboradTypeSmile);
		} else if (v == funcButton) {
			switchPanel(KeyboardType.KeyboradTypeFunc);
		} else if (v == voiceButton) {
			// 文字和按住说话切换
			boolean toVoice = speakButton.getVisibility() != View.VISIBLE;
			// toVoice is true when the talk button was hidden. Either way, every panel closes and
			// keyboardType becomes none.
			hideKeyboard();
			hideEmojicons();
			hideFuncPanel();
			keyboardType = KeyboardType.KeyboradTypeNone;
			speakButton.setVisibility(toVoice ? View.VISIBLE : View.GONE);
			contentEditText.setVisibility(toVoice ? View.GONE : View.VISIBLE);
			sendButton.setVisibility(toVoice ? View.GONE : View.VISIBLE);
		} else if (v == contentEditText) {
			hideEmojicons();
			hideFuncPanel();
			keyboardType = KeyboardType.KeyboradTypeText;
		}
	}

	/**
	 * 打开表情或功能面板，再点一次回到键盘
	 */
	private void switchPanel(KeyboardType type) {
		// Choosing the open panel again closes both panels and sets text mode, which
		// updateKeyboard turns into the soft keyboard.
		if (keyboardType == type) {
			hideEmojicons();
			hideFuncPanel();
			keyboardType = KeyboardType.KeyboradTypeText;
		} else {
			hideKeyboard();
			hideEmojicons();
			hideFuncPanel();
			keyboardType = type;
		}
		// 等键盘收起后再显示面板
		handler.postDelayed(new UpdateKeyboardRunnable(this), 100);
	}

	/**
	 * Runs 100 ms after switchPanel and shows only the view for the current keyboardType; other
	 * values show nothing before the list is scrolled down.
	 */
	final void updateKeyboard() {
		switch (keyboardType) {
		case KeyboradTypeSmile:
			emojiconsLayout.setVisibility(View.VISIBLE);
			break;
		case KeyboradTypeFunc:
			funcLayout.setVisibility(View.VISIBLE);
			break;
		case KeyboradTypeText:
			speakButton.setVisibility(View.GONE);
			contentEditText.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			contentEditText.requestFocus();
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(contentEditText, 0);
			break;
		default:
			break;
		}
		handler.post(new ScrollToBottomRunnable(this));
	}

	final void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
	}

	final void hideEmojicons() {
		emojiconsLayout.setVisibility(View.GONE);
	}

	final void hideFuncPanel() {
		funcLayout.setVisibility(View.GONE);
	}

	@Override
	public void onKeyboardChanged(boolean show, int height) {
		// Only the keyboard appearing is handled: text mode is set and both panels close. A hidden
		// keyboard changes nothing.
		if (show) {
			keyboardType = KeyboardType.KeyboradTypeText;
			hideEmojicons();
			hideFuncPanel();
			handler.post(new ScrollToBottomRunnable(this));
		}
	}

	/**
	 * 按住说话：按下开始录音，松开发送，移出按钮取消
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every event keeps the talk button receiving the UP or CANCEL that
		// follows its DOWN.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecording();
			speakButton.setText("松开 发送");
			break;
		case MotionEvent.ACTION_UP:
			speakButton.setText("按住 说话");
			// Releasing inside the button sends the recording. For example, on a 300 px wide
			// button, lifting at x = -10 cancels it.
			boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth()
					&& event.getY() >= 0 && event.getY() <= v.getHeight();
			stopRecording(inside);
			break;
		case MotionEvent.ACTION_CANCEL:
			speakButton.setText("按住 说话");
			stopRecording(false);
			break;
		}
		return true;
	}

	private void startRecording() {
		new File(MediaFiles.chatVoiceDir).mkdirs();
		voicePath = MediaFiles.chatVoiceDir + newLocalId() + ".amr";
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voicePath);
			recorder.prepare();
			recorder.start();
			recordStart = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			showToast("无法录音!");
		}
	}

	private void stopRecording(boolean send) {
		if (recorder == null) {
			return;
		}
		try {
			// MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
			// example on a very short press, so that case is not sent.
			recorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
			send = false;
		}
		recorder.release();
		recorder = null;
		// Counts whole seconds, rounded down: 1999 ms gives 1 and is sent, while 900 ms gives 0
		// and is rejected as too short.
		int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
		if (send && seconds < 1) {
			showToast("说话时间太短!");
			send = false;
		}
		if (send) {
			sendVoice(voicePath, seconds);
		} else {
			new File(voicePath).delete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_ALBUM && data != null) {
			String photos = data.getStringExtra("photos");
			if (photos != null && !photos.equals("")) {
				// The "photos" extra holds comma-separated paths; only the first is sent.
				sendImage(photos.split(",")[0]);
			}
		} else if (requestCode == REQUEST_CAMERA && cameraPath != null) {
			sendImage(cameraPath);
		}
	}
}
