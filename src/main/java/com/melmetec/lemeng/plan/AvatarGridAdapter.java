/*
 * Fills a grid of square member avatars for a plan, reading each user from the fragment's users
 * list and loading the picture by URL. The last cell always shows a fixed "more people" image
 * instead of an avatar. PlanMemberClickListener treats the cell at userCount - 1 the same way and
 * opens the full member list from it.
 */
package com.melmetec.lemeng.plan;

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
import com.melmetec.lemeng.util.CommonUtils;

/**
 * GridView用户头像列表的适配器
 */
public final class AvatarGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Number of cells, including the trailing "more" cell, so only positions 0 to count - 2 index
	 * fragment.users.
	 */
	private int count;
	private String avatarUrl;
	/**
	 * Side of each square cell in pixels, scaled from 60 sp, so cells keep the same visual size
	 * across screen densities.
	 */
	private int avatarSize;
	private PlanDetailFragment2 fragment;

	public AvatarGridAdapter(PlanDetailFragment2 f, int userLength,
			Context context) {
		fragment = f;
		// 使头像大小随手机不同而变化
		avatarSize = CommonUtils.spToPx(context, 60.0F);
		count = userLength;
		inflater = LayoutInflater.from(context);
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
		// 设置Item为简单地图像，不包含文字
		ImageView imageView;
		// 设置每个头像大小
		if (convertView == null) {
			// 填充控件，并设置根布局的图片大小，避免滑动时位移
			View view = inflater.inflate(R.layout.imageview_item, null);
			imageView = (ImageView) view.findViewById(R.id.image_item_img);
			// Fixing the cell size before any image loads keeps cells from resizing while the grid
			// scrolls.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					avatarSize, avatarSize);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			// A recycled view is taken to be the ImageView that this method returned earlier.
			imageView = (ImageView) convertView;
		}
		// Example with count 5: positions 0 to 3 show users 0 to 3, and position 4 shows the
		// "more" image.
		if (position < count - 1) {
			// 设置对应的头像地址
			avatarUrl = fragment.users.get(position).getAvatar();
			if (!avatarUrl.contains("http://") && !avatarUrl.contains("https://")) {
				avatarUrl = ApiUrls.avatarBaseUrl + avatarUrl;
			}
			ThumbnailLoader.displayImage(avatarUrl, imageView);
		} else {
			imageView.setImageResource(R.drawable.more_person);
		}
		return imageView;
	}

}
