/*
 * Grid adapter for the publish screen that shows each bitmap in the shared selection list,
 * followed by one add-button cell. startImageLoad runs ImageLoadTask on a new thread. That task
 * messages this adapter's handler, which refreshes the activity's grid adapter, so the grid fills
 * in as images finish decoding.
 */
package com.melmetec.lemeng.feed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.friends.tool.ImageSelection;

public final class PublishImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	FeedPublishActivity activity;
	/**
	 * Created with the adapter and bound to the thread that builds the adapter; ImageLoadTask
	 * posts to it from its worker thread.
	 */
	Handler handler = new ImageLoadHandler(this);

	public PublishImageAdapter(FeedPublishActivity activity, Context c) {
		this.activity = activity;
		inflater = LayoutInflater.from(c);
	}

	public final void startImageLoad() {
		new Thread(new ImageLoadTask(this)).start();
	}

	@Override
	public final int getCount() {
		// The extra cell is the add button, so 3 bitmaps give a count of 4, and position 3 is the
		// button.
		return ImageSelection.bitmaps.size() + 1;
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
		if (convertView == null) {
			ImageViewHolder holder = new ImageViewHolder();
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			ImageViewHolder holder = (ImageViewHolder) convertView.getTag();
			// A recycled view may come from an add cell that was hidden, so it is made visible
			// again before binding.
			holder.imageView.setVisibility(View.VISIBLE);
		}
		ImageViewHolder holder = (ImageViewHolder) convertView.getTag();
		// The position just past the last bitmap is always the add button; lower positions show
		// the bitmap at that index.
		if (position == ImageSelection.bitmaps.size()) {
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.friends_publish_add));
			// Reaching position 9 means nine bitmaps are already shown, so the add button is
			// hidden and the grid stops at nine images.
			if (position == 9) {
				holder.imageView.setVisibility(View.GONE);
			}
		} else {
			holder.imageView.setImageBitmap(ImageSelection.bitmaps.get(position));
		}
		return convertView;
	}
}
