/*
 * Renders each Post of a reply thread, using a ReplyDetailsViewHolder cached in the row's tag,
 * with avatar, nickname, reply text, gender icon and relative creation time. A reply addressed to
 * someone becomes "<author>回复<target>:<content>", with both names colored and made clickable
 * through NoLineClickSpan. Each span reports R.id.tag_comment_user and a user id back to the
 * activity. Every bind also sets the activity's like icon from the thread's is_like flag.
 */
package com.melmetec.lemeng.feed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Post;
import com.melmetec.lemeng.model.Replyto;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.util.CommonUtils;

import java.util.List;

/**
 * 回复Adapter.
 * 
 */
final class ReplyDetailsAdapter extends BaseAdapter {

	private ReplyDetailsActivity activity;
	private List<Post> posts;
	private int highlightColor;
	/**
	 * This label is inserted between the two names, and its length fixes where the second name's
	 * spans start.
	 */
	private String replyLabel = "回复";

	/**
	 * The list is kept by reference, not copied, so changes made to that same list show after
	 * notifyDataSetChanged.
	 */
	public ReplyDetailsAdapter(ReplyDetailsActivity activity, List posts) {
		this.activity = activity;
		this.posts = posts;
		highlightColor = activity.getResources().getColor(R.color.green_actionbar);
	}

	@Override
	public final int getCount() {
		return posts.size();
	}

	@Override
	public final Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ReplyDetailsViewHolder holder = null;
		if (convertView == null) {
			holder = new ReplyDetailsViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.reply_detail_item, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.img_reply_avatar);
			holder.genderView = (ImageView) convertView.findViewById(R.id.img_reply_gender);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_reply_nickname);
			holder.describeView = (TextView) convertView.findViewById(R.id.tv_reply_describe);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_reply_time);
			convertView.setTag(holder);
		} else {
			holder = (ReplyDetailsViewHolder) convertView.getTag();
		}
		// 设置头像
		User user = posts.get(position).getAuthor();
		// A null avatar and an empty URL from avatarUrl both fall back to the default image.
		// Setting one image or the other on every bind also replaces a recycled row's old picture.
		if (user.getAvatar() != null) {
			String avatarUri = com.lidroid.xutils.util.DataUtils.avatarUrl(user.getAvatar());
			if (!avatarUri.equals("")) {
				ThumbnailLoader.displayImage(avatarUri, holder.avatarView);
			} else {
				holder.avatarView.setImageResource(R.drawable.avatar_default);
			}
		} else {
			holder.avatarView.setImageResource(R.drawable.avatar_default);
		}
		// 设置名字
		holder.nicknameView.setText(user.getNickname());
		Replyto replyto = posts.get(position).getReplyto();
		if (replyto != null) {
			String replyer = user.getNickname();
			// start marks the end of the author's name in the combined text. Example: author "Ann"
			// (3 chars) replying to "Bo" gives "Ann回复Bo:…", with spans over 0–3 and 5–7, because
			// the label adds 2 characters.
			int start = replyer.length();
			String replyContent = new StringBuilder(replyer).append(replyLabel)
					.append(replyto.getNickname()).append(":")
					.append(posts.get(position).getContent()).toString();
			SpannableString ss = new SpannableString(replyContent);
			// 点击事件
			ss.setSpan(new NoLineClickSpan(activity, R.id.tag_comment_user, user.getId()), 0,
					replyer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(highlightColor), 0, replyer.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new NoLineClickSpan(activity, R.id.tag_comment_user, replyto.getAuthor_id()),
					start + replyLabel.length(), start + replyLabel.length()
							+ replyto.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new ForegroundColorSpan(highlightColor),
					start + replyLabel.length(),
					start + replyLabel.length() + replyto.getNickname().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.describeView.setText(ss);

		} else {
			// Plain content is used when there is no reply target, which also replaces any spanned
			// text a recycled row still held.
			holder.describeView.setText(posts.get(position).getContent());
		}

		// 名字右侧性别图标
		String gender = posts.get(position).getAuthor().getGender();
		// Only "0" and "1" set an icon; any other value clears it.
		if ("0".equals(gender)) {
			holder.genderView.setImageResource(R.drawable.gender_female);
		} else if ("1".equals(gender)) {
			holder.genderView.setImageResource(R.drawable.gender_male);
		} else {
			holder.genderView.setImageDrawable(null);
		}
		// 创建时间
		holder.timeView.setText(CommonUtils.getTimeAgoFromString(posts.get(position)
				.getCreate_time()));
		// This sets a view in the activity, not in the row, so it runs again on every row bind.
		if (activity.feeds.getThread().getLikes().getIs_like() == 1) {
			activity.likeIcon.setBackgroundResource(R.drawable.heat_solid);
		} else {
			activity.likeIcon.setBackgroundResource(R.drawable.feed_heart);
		}
		return convertView;
	}

}
