/*
 * Builds follow-list rows from activity.followList and reuses row views through a FollowViewHolder
 * kept in each view's tag. Each row shows an avatar, nickname, timeline text, gender icon and a
 * follow-state label. Its follow button gets the activity as click listener and a FollowItemTag
 * that names the follow and its row.
 */
package com.melmetec.lemeng.mine.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Follow;
import com.zentenix.emojicon.view.EmojiconTextView;

final class FollowListAdapter extends BaseAdapter {
	private MineFollowActivity activity;

	FollowListAdapter(MineFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.followList.size();
	}

	/**
	 * Returns null for every position; getView reads rows from followList itself.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FollowViewHolder holder = null;
		// Only a new view is inflated and searched for its children; a recycled view reuses the
		// holder kept in its tag.
		if (convertView == null) {
			holder = new FollowViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.fans_list_item, null);
			holder.avatarView = ((ImageView) convertView
					.findViewById(R.id.img_fans_avatar));
			holder.genderView = ((ImageView) convertView
					.findViewById(R.id.img_fans_gender));
			holder.nicknameView = ((TextView) convertView
					.findViewById(R.id.tv_fans_nickname));
			holder.describeView = ((EmojiconTextView) convertView
					.findViewById(R.id.tv_fans_describe));
			holder.followButtonLayout = ((RelativeLayout) convertView
					.findViewById(R.id.rl_btn_fans));
			holder.followStateView = ((TextView) convertView
					.findViewById(R.id.tv_btn_fans));
			convertView.setTag(holder);
		} else {
			holder = (FollowViewHolder) convertView.getTag();
		}

		Follow follow = activity.followList.get(position);
		String avagter = com.lidroid.xutils.util.DataUtils.avatarUrl(follow.getAvatar());
		// An empty URL from avatarUrl means there is no avatar, so the default drawable is set;
		// this also replaces any image left on a recycled row.
		if (avagter.equals(""))
			holder.avatarView
					.setImageResource(R.drawable.avatar_default);
		else
			ThumbnailLoader.displayImage(avagter,
					holder.avatarView);

		holder.nicknameView.setText(follow.getNickname());
		holder.describeView.setText(follow.getTimeline());
		String gender = follow.getGender();
		// Only gender "0" and "1" set an icon; any other value clears the icon.
		if ("0".equals(gender))
			holder.genderView
					.setImageResource(R.drawable.gender_female);
		else if ("1".equals(gender)) {
			holder.genderView
					.setImageResource(R.drawable.gender_male);
		} else {
			holder.genderView.setImageDrawable(null);
		}

		holder.followButtonLayout
				.setOnClickListener(activity);
		// A new tag is made on every bind, so a recycled button reports this row's id and position
		// rather than those of an earlier row.
		FollowItemTag followTag = new FollowItemTag();
		followTag.followId = follow.getId();
		followTag.position = position;
		holder.followButtonLayout.setTag(followTag);
		// An is_fans of "1" shows 相互关注 (mutual follow); any other value, null included, shows 已关注
		// (followed).
		if ("1".equals(follow.getIs_fans())) {
			holder.followStateView.setText("相互关注");
		} else {
			holder.followStateView.setText("已关注");
		}
		return convertView;
	}
}
