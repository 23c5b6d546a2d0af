/*
 * Forwards a list item click to onTopicItemClick on the AddTopicActivity_ it holds. It passes only
 * the position; the parent, the row view and the id are dropped.
 */
package com.melmetec.lemeng.feed;

import android.view.View;
import android.widget.AdapterView;

/**
 * {@link AddTopicActivity_}的onTopicItemClick(int)重定向.
 * 
 */
final class AddTopicItemClickListener implements AdapterView.OnItemClickListener {

	private AddTopicActivity_ activity;

	AddTopicItemClickListener(AddTopicActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onTopicItemClick(position);
	}
}
