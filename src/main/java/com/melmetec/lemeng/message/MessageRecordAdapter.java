/*
 * Shows one row per message conversation record, using the list taken from MessageManager's single
 * instance once at construction. getView inflates a row only when no recycled view is passed in,
 * keeps that row's views in a ViewHolder stored as its tag, and rebinds avatar, nickname, unread
 * badge, preview text and relative time on every call. Clicking a row reads the holder back from
 * the tag and passes its user id to the OnRecordClickListener given to the constructor.
 */
package com.melmetec.lemeng.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.manager.MessageManager;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.MsgRecord;
import com.melmetec.lemeng.util.CommonUtils;

import java.util.List;

public final class MessageRecordAdapter extends BaseAdapter implements
		View.OnClickListener {

	private List<MsgRecord> records;
	private Context context;
	private OnRecordClickListener listener;

	public MessageRecordAdapter(Context context,
			OnRecordClickListener listener) {
		this.context = context;
		this.listener = listener;
		// Read once here; if the list is null, getCount reports zero rows.
		this.records = MessageManager.getInstance().getRecords();
	}

	@Override
	public final int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public final Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is the position itself.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_msg_record, null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.img_avatar);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			holder.unreadView = (TextView) convertView
					.findViewById(R.id.tv_unread_number);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			// One listener per inflated row is enough, because onClick reads the holder from the
			// clicked view's tag, and that holder is rebound whenever the row is recycled.
			convertView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			// A recycled row brings its holder along, so no view lookups are repeated.
			holder = (ViewHolder) convertView.getTag();
		}

		MsgRecord record = records.get(position);
		String avatar = com.lidroid.xutils.util.DataUtils.avatarUrl(record
				.getAvatar());
		// An empty URL shows the bundled default avatar instead of loading anything; the returned
		// URL must not be null.
		if (avatar.equals("")) {
			holder.avatarView.setImageResource(R.drawable.avatar_default);
		} else {
			ThumbnailLoader.displayImage(avatar, holder.avatarView);
		}
		// Stored on every bind so a recycled row reports the record it shows now, not the one it
		// showed before.
		holder.userId = record.getUserId();
		holder.nicknameView.setText(record.getNickname());
		// A count of 3 shows a visible badge reading "3"; a count of 0 or less clears the text and
		// hides the badge.
		if (record.getUnreadCount() > 0) {
			holder.unreadView.setText(String.valueOf(record.getUnreadCount()));
			holder.unreadView.setVisibility(View.VISIBLE);
		} else {
			holder.unreadView.setText("");
			holder.unreadView.setVisibility(View.GONE);
		}

		// Preview shows at most the first 20 characters of the last message
		String desc = record.getLastContent() != null ? record.getLastContent()
				.length() > 20 ? record.getLastContent().substring(0, 20 - 0)
				: record.getLastContent() : "";
		// For example, a 25-character last message is cut to its first 20 characters, and a null
		// last message shows as empty text.
		holder.descView.setText(desc);
		holder.timeView.setText(CommonUtils.getTimeAgo(record
				.getContactTime()));

		return convertView;
	}

	@Override
	public final void onClick(View v) {
		// With no listener, clicks are ignored.
		if (this.listener != null) {
			ViewHolder holder = (ViewHolder) v.getTag();
			this.listener.onRecordClick(holder.userId);
		}
	}
}
