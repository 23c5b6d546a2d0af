package com.melmetec.lemeng.manager;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.message.Callback;
import com.melmetec.lemeng.message.IntCallback;
import com.melmetec.lemeng.message.MessageReceiveListener;
import com.melmetec.lemeng.message.protocol.MessageIdResponse;
import com.melmetec.lemeng.message.protocol.MessageListResponse;
import com.melmetec.lemeng.message.protocol.MessageResponse;
import com.melmetec.lemeng.message.protocol.Response;
import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.model.MsgRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 私信管理：保存socket收到的消息，维护会话列表和未读数，并通知监听器。此类为单例类。
 */
public final class MessageManager implements MessageHandler {

	private static MessageManager instance = null;

	/**
	 * 会话列表，最近联系的在前。列表对象不会替换，适配器可以直接持有。
	 */
	private final List<MsgRecord> records = new ArrayList<MsgRecord>();

	private final List<MessageReceiveListener> receiveListeners = new ArrayList<MessageReceiveListener>();
	private final List<IntCallback> unreadListeners = new ArrayList<IntCallback>();
	private final List<Callback> changeListeners = new ArrayList<Callback>();
	/**
	 * 已发出、等服务器确认的消息，按本地id
	 */
	private final Map<String, Message> sentMessages = new HashMap<String, Message>();

	private MessageManager() {
		SocketClient.getInstance().setListener(this);
	}

	public static MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	public final void addReceiveListener(MessageReceiveListener listener) {
		if (!receiveListeners.contains(listener)) {
			receiveListeners.add(listener);
		}
	}

	/**
	 * 未读总数变化时回调
	 */
	public final void addReceiveListener(IntCallback listener) {
		if (!unreadListeners.contains(listener)) {
			unreadListeners.add(listener);
		}
	}

	public final void addChangeListener(Callback listener) {
		if (!changeListeners.contains(listener)) {
			changeListeners.add(listener);
		}
	}

	public final void removeReceiveListener(MessageReceiveListener listener) {
		receiveListeners.remove(listener);
	}

	public final void removeChangeListener(Callback listener) {
		changeListeners.remove(listener);
	}

	/**
	 * 保存自己发出的消息（已交给socket），并更新会话；服务器确认后标记为已发送
	 */
	public final void addSentMessage(Message message) {
		sentMessages.put(message.getLocalId(), message);
		receive(message);
	}

	public final List<MsgRecord> getRecords() {
		return records;
	}

	public final MsgRecord findRecord(String userId) {
		for (MsgRecord record : records) {
			if (record.getUserId().equals(userId)) {
				return record;
			}
		}
		return null;
	}

	/**
	 * 从本地数据库读取当前用户的会话
	 */
	public final void loadRecords() {
		records.clear();
		if (AppContext.user != null) {
			records.addAll(MessageDatabase.getInstance().loadRecords(AppContext.user.getId()));
		}
		notifyChangeListeners();
		notifyUnreadChanged();
	}

	public final void notifyUnreadChanged() {
		int total = 0;
		for (MsgRecord record : records) {
			total += record.getUnreadCount();
		}
		for (IntCallback listener : new ArrayList<IntCallback>(unreadListeners)) {
			listener.onResult(total);
		}
	}

	public final void notifyChangeListeners() {
		for (Callback listener : new ArrayList<Callback>(changeListeners)) {
			listener.onDone();
		}
	}

	@Override
	public final void handleResponse(int cmd, Response response) {
		if (response instanceof MessageResponse) {
			receive(((MessageResponse) response).getMessage());
		} else if (response instanceof MessageListResponse) {
			for (Message message : ((MessageListResponse) response).getMessages()) {
				receive(message);
			}
		} else if (response instanceof MessageIdResponse) {
			// 服务器确认发出的消息：本地id换成服务器id，标记为已发送
			MessageIdResponse ack = (MessageIdResponse) response;
			Message message = sentMessages.remove(ack.getId());
			if (message == null) {
				message = new Message();
				message.setLocalId(ack.getId());
				message.setInserted(true);
			}
			message.setId(ack.getNid());
			message.setSend(true);
			MessageDatabase.getInstance().updateMessage(message);
			notifyChangeListeners();
		}
	}

	private void receive(Message message) {
		MessageDatabase.getInstance().insertMessage(message);
		MsgRecord record = findRecord(message.getUserId());
		if (record == null) {
			record = new MsgRecord();
			record.setUserId(message.getUserId());
			record.setBelongId(message.getBelongId());
			record.setLastContent(preview(message));
			record.setContactTime(message.getTimestamp());
			record.setUnreadCount(message.isSelf() ? 0 : 1);
			MessageDatabase.getInstance().insertRecord(record);
		} else {
			record.setLastContent(preview(message));
			record.setContactTime(message.getTimestamp());
			if (!message.isSelf()) {
				record.setUnreadCount(record.getUnreadCount() + 1);
			}
			MessageDatabase.getInstance().updateRecord(record);
			records.remove(record);
		}
		records.add(0, record);
		for (MessageReceiveListener listener : new ArrayList<MessageReceiveListener>(receiveListeners)) {
			listener.onMessageReceived(message);
		}
		notifyChangeListeners();
		notifyUnreadChanged();
	}

	private static String preview(Message message) {
		switch (message.getType()) {
		case 2:
			return "[图片]";
		case 3:
			return "[语音]";
		default:
			return message.getContent();
		}
	}
}
