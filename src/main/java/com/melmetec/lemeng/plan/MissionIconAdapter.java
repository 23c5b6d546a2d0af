/*
 * Shows the icon images of a plan's missions, loading each from planBaseUrl followed by the
 * mission's icon path.
 */
package com.melmetec.lemeng.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.mine.tool.ThumbnailLoader;
import com.melmetec.lemeng.model.Missions;

import java.util.List;

/**
 * 适配器,该计划动作对应的各帧图像
 */
public final class MissionIconAdapter extends BaseAdapter {
	private List<Missions> missions;
	private LayoutInflater inflater;

	public MissionIconAdapter(List missions, Context context) {
		// The raw List is kept as a List<Missions>, so each entry must be a Missions object when
		// getView reads it.
		this.missions = missions;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// The count is fixed at three, so missions needs at least three entries for positions 0 to
		// 2.
		return 3;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/** 适配过程 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 填充image_item，作为每一个选项的布局
		View v = inflater.inflate(R.layout.imageview_item, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.image_item_img);
		ThumbnailLoader.displayImage(ApiUrls.planBaseUrl
				+ missions.get(position).getIcon(), imageView);
		return v;
	}

}
