/*
 * Shows the activity's users as rows with an avatar, a nickname, a gender icon and a describe line
 * built from the user's city code. The adapter keeps no data of its own. It reads activity.users
 * on every call, so after changing that list the activity must call notifyDataSetChanged. Rows are
 * recycled through a FansViewHolder stored as the view's tag, and every row's action area is
 * hidden.
 */
package com.melmetec.lemeng.plan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.User;
import com.zentenix.emojicon.view.EmojiconTextView;

final class FansListAdapter extends BaseAdapter {

	private PlanOtherPersonActivity activity;
	
	FansListAdapter(PlanOtherPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is taken live from the activity's list, so it always matches the positions
		// that getView reads.
		return activity.users.size();
	}

	@Override
	public Object getItem(int position) {
		// Nothing is looked up through getItem or getItemId. getView indexes activity.users by
		// position directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansViewHolder holder = null;
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder from its tag. A recycled view still shows the previous user, so every field is
		// set again below.
		if (convertView == null) {
			holder = new FansViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.fans_list_item, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.img_fans_avatar);
			holder.genderIcon = (ImageView) convertView
					.findViewById(R.id.img_fans_gender);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.tv_fans_nickname);
			holder.describeView = (EmojiconTextView) convertView.findViewById(R.id.tv_fans_describe);
			holder.actionLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_btn_fans);
			convertView.findViewById(R.id.tv_btn_fans);
			convertView.setTag(holder);
		} else {
			holder = (FansViewHolder) convertView.getTag();
		}
		User user = activity.users.get(position);
		String avatarUrl = com.lidroid.xutils.util.DataUtils.avatarUrl(user.getAvatar());
		// An empty URL from avatarUrl shows the bundled default avatar instead of starting a load.
		if (avatarUrl.equals("")) {
			holder.avatar.setImageResource(R.drawable.avatar_default);
		} else {
			ThumbnailLoader.displayImage(avatarUrl, holder.avatar);
		}
		// The colour is set on every bind because the row may be a recycled view.
		holder.describeView.setTextColor(activity.getResources()
				.getColor(R.color.color_gray));
		// Only a four-character city value is passed to cityName to resolve a name shown after the
		// prefix. Any other length, including an empty one, shows the fixed placeholder text.
		if (user.getCity().length() == 4) {
			holder.describeView.setText("来自."
					+ com.lidroid.xutils.util.DataUtils.cityName((Context) activity, user.getCity()));
		} else {
			holder.describeView.setText("来自.地区未选");
		}
		holder.nicknameView.setText(user.getNickname());
		String gender = user.getGender();
		// Only "0" and "1" set an icon; any other value clears it.
		if ("0".equals(gender)) {
			holder.genderIcon.setImageResource(R.drawable.gender_female);
		} else if ("1".equals(gender)) {
			holder.genderIcon.setImageResource(R.drawable.gender_male);
		} else {
			holder.genderIcon.setImageDrawable(null);
		}
		// The action area is hidden on every bind, so no row in this list shows it.
		holder.actionLayout.setVisibility(View.GONE);
		return convertView;
	}

}
