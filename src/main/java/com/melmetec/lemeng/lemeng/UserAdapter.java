/*
 * Adapts a list of User objects to grid cells showing an avatar and a nickname. getView inflates
 * item_gv_recomend only for a cell that is not recycled and caches its views in a UserViewHolder
 * tag. Each call then fills the cell from the user at that position.
 */
package com.melmetec.lemeng.lemeng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.User;

import java.util.List;

public final class UserAdapter extends BaseAdapter {

	/**
	 * This is the caller's list object itself. Entries added or cleared elsewhere appear in the
	 * grid once notifyDataSetChanged is called.
	 */
	private List<User> users;

	private Context context;

	public UserAdapter(Context context, List<User> list) {
		super();

		this.context = context;

		this.users = list;
	}
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;

		if (null == convertView ) {
			convertView = View.inflate(context, R.layout.item_gv_recomend, null);
			holder = new UserViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_recomend_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		User user = users.get(position);
		String avartarUrl = com.lidroid.xutils.util.DataUtils.avatarUrl(user.getAvatar());
		// An empty avatar URL shows the bundled default image. A reused cell is reset this way
		// instead of keeping the last user's avatar.
		if (avartarUrl.equals("")) {
			holder.avatar.setImageResource(R.drawable.avatar_default);
		} else {
			ThumbnailLoader.displayImage(avartarUrl, holder.avatar);
		}
		// The nickname is set on every call because recycled cells still show the previous user's
		// name.
		holder.nameView.setText(user.getNickname());
		return convertView;
	}

}
