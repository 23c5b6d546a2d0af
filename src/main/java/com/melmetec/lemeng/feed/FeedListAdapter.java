/*
 * Backs the feed list with the caller's Feeds list, which it edits in place, plus one marker item
 * whose target type is -1 and whose target id holds the new-message count as a string.
 * updateNewMarker inserts that marker at the head of the list or removes it. getItemViewType gives
 * the marker view type 1, so its recycled rows never mix with ordinary feed rows. getView draws
 * the marker as a button wired to the fragment and binds all other items through a FeedRenderer
 * created on first use.
 */
package com.melmetec.lemeng.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.feedlist.FeedListFragment;
import com.melmetec.lemeng.feedlist.FeedRenderer;
import com.melmetec.lemeng.model.Feeds;

import java.util.List;

/**
 * 帖子列表Adapter.
 * 
 */
public final class FeedListAdapter extends BaseAdapter {

	private Context context;
	private FeedRenderer feedRenderer;
	private List<Feeds> feeds;

	private FeedListFragment callbacks;
	/**
	 * The same object is reused across calls, so the count shown and the list entry are one
	 * object. It starts at target id "0", so a first update with 0 does nothing unless it is
	 * forced.
	 */
	private Feeds newMarker;

	public FeedListAdapter(FeedListFragment callbacks, List<Feeds> list) {
		this.context = callbacks.getContext();
		this.callbacks = callbacks;
		this.feeds = list;
		newMarker = new Feeds();
		newMarker.setTarget_type(-1);
		newMarker.setTarget_id("0");
	}

	/**
	 * 更新“加载新消息”的提示
	 * 
	 * @param newCount
	 *            新消息个数，如果为0，则删除提示
	 * @param forceUpdate
	 *            强制刷新
	 */
	public final void updateNewMarker(int newCount, boolean forceUpdate) {
		// Example: the marker holds "0" and newCount is 3. The id becomes "3", and if the list is
		// non-empty and its head is not already a marker, the marker is inserted at index 0; a
		// later call with 0 removes it. The count is stored even when the list is empty, so a
		// later forced update can insert the marker once the list has items.
		if (Integer.parseInt(newMarker.getTarget_id()) != newCount || forceUpdate) {
			newMarker.setTarget_id(new StringBuilder(String.valueOf(newCount)).toString());
			if (feeds == null || feeds.size() == 0) {
				return;
			}
			if (newCount > 0) {
				if (feeds.get(0).getTarget_type() != -1) {
					feeds.add(0, newMarker);
					this.notifyDataSetChanged();
				}
			} else {
				if (feeds.get(0).getTarget_type() == -1) {
					feeds.remove(0);
					this.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public final int getCount() {
		return feeds.size();
	}

	@Override
	public final Object getItem(int position) {
		return feeds.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		return feeds.get(position).getTarget_type() == -1 ? 1 : 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final Feeds feeds1 = feeds.get(position);
		if (feeds1.getTarget_type() == -1) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_feed_new, null);
				convertView.findViewById(R.id.btn_new_count).setOnClickListener(callbacks);
			}
			((Button) convertView.findViewById(R.id.btn_new_count)).setText(new StringBuilder(
					String.valueOf(feeds1.getTarget_id())).append("条新消息").toString());
		} else {
			FeedViewHolder fvh = null;
			if (feedRenderer == null) {
				feedRenderer = new FeedRenderer(1, callbacks);
			}
			if (convertView == null) {
				convertView = View.inflate(callbacks.getContext(), R.layout.list_item_feed, null);
				fvh = feedRenderer.createViewHolder(convertView);
			} else {
				// This cast relies on only view-type-0 rows being recycled into this branch, since
				// marker rows have view type 1.
				fvh = (FeedViewHolder) convertView.getTag();
			}
			feedRenderer.bindFeed(fvh, feeds1, position);
		}
		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}
}
