/*
 * Shows ReplyListActivity's reply notices, reading them from activity.notices on every call, so
 * the adapter holds no list of its own. Each row caches its views in a ReplyListViewHolder stored
 * as the view tag. It fills in the notifying user's avatar, nickname and gender icon, plus the
 * reply floor's content and relative creation time.
 */
package com.melmetec.lemeng.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.ReplyNoticeListBean.NoticeList;
import com.melmetec.lemeng.util.CommonUtils;

/**
 * 回复列表Adapter.
 * 
 */
final class ReplyListAdapter extends BaseAdapter {

	private ReplyListActivity activity;

	ReplyListAdapter(ReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.notices.size();
	}

	@Override
	public final Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so item lookups have to go
		// through activity.notices by position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ReplyListViewHolder alrh = null;
		if (convertView == null) {
			alrh = new ReplyListViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.reply_list_item, null);
			alrh.avatarView = (ImageView) convertView.findViewById(R.id.img_reply_avatar);
			alrh.genderView = (ImageView) convertView.findViewById(R.id.img_reply_gender);
			alrh.nicknameView = (TextView) convertView.findViewById(R.id.tv_reply_nickname);
			alrh.describeView = (TextView) convertView.findViewById(R.id.tv_reply_describe);
			alrh.timeView = (TextView) convertView.findViewById(R.id.tv_reply_time);
			convertView.setTag(alrh);
		} else {
			alrh = (ReplyListViewHolder) convertView.getTag();
		}
		// 当前回复通知
		NoticeList notice = activity.notices.get(position);
		// 设置头像
		String avatarUri = com.lidroid.xutils.util.DataUtils.avatarUrl(notice.notice_user.avatar);
		// An empty URL from avatarUrl shows the default image; both branches replace any picture a
		// recycled row still shows.
		if (avatarUri.equals("")) {
			alrh.avatarView.setImageResource(R.drawable.avatar_default);
		} else {
			ThumbnailLoader.displayImage(avatarUri, alrh.avatarView);
		}
		// 设置名字
		alrh.nicknameView.setText(notice.notice_user.nickname);
		// 设置描述信息
		alrh.describeView.setText(notice.notice_floor.content);
		// 添加性别图标
		String gender = notice.notice_user.gender;
		// "0" shows the female icon and "1" the male icon. Any other value, including null, clears
		// the icon, so a recycled row drops its old one.
		if ("0".equals(gender)) {
			alrh.genderView.setImageResource(R.drawable.gender_female);
		} else if ("1".equals(gender)) {
			alrh.genderView.setImageResource(R.drawable.gender_male);
		} else {
			alrh.genderView.setImageDrawable(null);
		}
		// 添加创建时间
		String x = CommonUtils.getTimeAgoFromString(notice.notice_floor.create_time);
		alrh.timeView.setText(x);
		return convertView;
	}
}
