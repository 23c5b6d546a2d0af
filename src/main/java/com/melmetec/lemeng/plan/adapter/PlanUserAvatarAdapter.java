/*
 * Fills a grid with member avatars followed by one more-members cell, showing at most four
 * avatars. Each cell is a square ImageView sized from 60 sp with centre cropping. The ImageView
 * itself is returned as the cell, which is why a recycled convertView is cast straight back to
 * ImageView.
 */
package com.melmetec.lemeng.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.util.CommonUtils;

import java.util.List;

public final class PlanUserAvatarAdapter extends BaseAdapter {

	private List<User> users;
	private LayoutInflater inflater;
	private int count;
	private int avatarSize;
	private String avatarUrl;

	public PlanUserAvatarAdapter(List<User> users, Context context) {
		avatarSize = CommonUtils.spToPx(context, 60);
		this.users = users;
		// Example: 2 users give 3 cells, 4 users give 5, and 9 users also give 5; the extra cell
		// is always last.
		this.count = users.size() > 4 ? 5 : users.size() + 1;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return count;
	}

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
		ImageView viewImage;
		if (convertView == null) {
			View rootView = inflater.inflate(R.layout.imageview_item, null);
			viewImage = (ImageView) rootView.findViewById(R.id.image_item_img);
			viewImage
					.setLayoutParams(new AbsListView.LayoutParams(avatarSize, avatarSize));
			viewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			viewImage = (ImageView) convertView;
		}

		// Every position before the last maps to the user at that index; the last position shows
		// the more_person drawable.
		if (position < count - 1) {
			avatarUrl = users.get(position).getAvatar();
			if (!avatarUrl.contains("http://") && !avatarUrl.contains("https://")) {
				avatarUrl = ApiUrls.avatarBaseUrl + avatarUrl;
			}
			ThumbnailLoader.displayImage(avatarUrl, viewImage);

		} else {
			viewImage.setImageResource(R.drawable.more_person);
		}

		return viewImage;
	}

}
