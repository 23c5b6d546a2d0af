/*
 * Lists the chat messages of MessageDetailActivity by reading activity.messages directly rather
 * than a copy, so any change the activity makes to that list shows after notifyDataSetChanged.
 * getView binds each row by message type: 1 text, 2 image thumbnail, 3 voice. It also shows the
 * sender's avatar on the matching side. Image and voice views carry their Message as a tag, and
 * clicks on them go back to the activity's showImage or playVoice.
 */
package com.melmetec.lemeng.message.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.util.MessageVoiceLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天消息列表：文字、图片缩略图和语音，自己的消息靠右。数据就是activity.messages。
 */
final class ChatMessageAdapter extends BaseAdapter implements View.OnClickListener {

	private final MessageDetailActivity activity;
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	ChatMessageAdapter(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift when older messages are put in front.
		return position;
	}

	/**
	 * 更早的消息加在前面
	 */
	void addMessages(List<Message> older) {
		// Does not notify; the caller must call notifyDataSetChanged afterwards, as initViews
		// does.
		activity.messages.addAll(0, older);
	}

	/**
	 * 消息已从列表移除，刷新显示
	 */
	void removeMessageView(ListView listView, Message message) {
		// Assumes the caller has already taken the message out of activity.messages; the rows are
		// redrawn from that list.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_message, parent, false);
			holder = new Holder();
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_chat_time);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.ll_chat_row);
			holder.peerAvatar = (ImageView) convertView.findViewById(R.id.img_chat_avatar_left);
			holder.selfAvatar = (ImageView) convertView.findViewById(R.id.img_chat_avatar_right);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_chat_text);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_chat_image);
			holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.ll_chat_voice);
			holder.voiceIcon = (ImageView) convertView.findViewById(R.id.iv_chat_voice);
			holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_chat_voice_length);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_chat_status);
			// Listeners are set once per inflated row. The tags set on each bind tell them which
			// message a reused row currently shows.
			holder.imageView.setOnClickListener(this);
			holder.voiceLayout.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Message message = activity.messages.get(position);
		holder.timeView.setText(timeFormat.format(new Date(message.getTimestamp())));
		boolean self = message.isSelf();
		holder.rowLayout.setGravity(self ? Gravity.RIGHT : Gravity.LEFT);
		holder.peerAvatar.setVisibility(self ? View.GONE : View.VISIBLE);
		holder.selfAvatar.setVisibility(self ? View.VISIBLE : View.GONE);
		// The peer's avatar comes from activity.record, which attachRecord may replace while the
		// screen is open.
		showAvatar(self ? holder.selfAvatar : holder.peerAvatar,
				self ? AppContext.user.getAvatar() : activity.record.getAvatar());

		// A type outside 1 to 3 hides all three content views.
		holder.textView.setVisibility(message.getType() == 1 ? View.VISIBLE : View.GONE);
		holder.imageView.setVisibility(message.getType() == 2 ? View.VISIBLE : View.GONE);
		holder.voiceLayout.setVisibility(message.getType() == 3 ? View.VISIBLE : View.GONE);
		holder.imageView.setTag(message);
		holder.voiceLayout.setTag(message);
		if (message.getType() == 2) {
			ThumbnailLoader.loadThumbnail(message.getContent(), holder.imageView);
		} else if (message.getType() == 3) {
			// For voice, the tag holds the length in seconds, so "5" is shown as 5".
			holder.voiceLength.setText(message.getTag() + "\"");
			// A cached file only needs the speaker icon. Otherwise, the file name from
			// getVoicePath and the icon view go to MessageVoiceLoader.loadVoice.
			if (MessageVoiceLoader.isVoiceCached(message)) {
				holder.voiceIcon.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
			} else {
				String fileName = new File(MessageVoiceLoader.getVoicePath(message)).getName();
				MessageVoiceLoader.loadVoice(fileName, holder.voiceIcon,
						android.R.drawable.ic_lock_silent_mode_off);
			}
		} else {
			holder.textView.setText(message.getContent());
		}
		// The status line appears only on your own messages that are not yet marked as sent.
		holder.statusView.setVisibility(self && !message.isSend() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private static void showAvatar(ImageView view, String avatar) {
		String url = com.lidroid.xutils.util.DataUtils.avatarUrl(avatar);
		// An empty URL from avatarUrl falls back to the bundled default avatar.
		if (url.equals("")) {
			view.setImageResource(R.drawable.avatar_default);
		} else {
			ThumbnailLoader.displayImage(url, view);
		}
	}

	@Override
	public void onClick(View v) {
		Message message = (Message) v.getTag();
		if (message.getType() == 2) {
			activity.showImage(message);
		} else if (message.getType() == 3) {
			activity.playVoice(message);
		}
	}

	static final class Holder {
		TextView timeView;
		LinearLayout rowLayout;
		ImageView peerAvatar;
		ImageView selfAvatar;
		TextView textView;
		ImageView imageView;
		LinearLayout voiceLayout;
		ImageView voiceIcon;
		TextView voiceLength;
		TextView statusView;
	}
}
