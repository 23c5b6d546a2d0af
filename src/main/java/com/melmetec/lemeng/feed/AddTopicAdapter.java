/*
 * Lists AddTopicActivity's topics as single-line green rows. The count and items come from
 * activity.topics, while each row's text comes from the parallel list activity.topicTitles, so
 * both lists must keep the same length and order.
 */
package com.melmetec.lemeng.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.lemeng.R;

/**
 * 话题列表Adapter.
 * 
 */
final class AddTopicAdapter extends BaseAdapter {

	private AddTopicActivity activity;

	AddTopicAdapter(AddTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.topics.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.topics.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view1 = View.inflate(activity, android.R.layout.simple_list_item_1, null);
		TextView text1 = (TextView) view1.findViewById(android.R.id.text1);
		text1.setTextColor(activity.getResources().getColor(R.color.green_actionbar));
		// Titles are read at the same position as topics, which holds because AddTopicLoadCallback
		// appends to both lists in the same step.
		text1.setText(activity.topicTitles.get(position));
		return view1;
	}
}
