/*
 * Picking a friend stores that friend's id in AppContext.accountName and closes FriendActivity.
 * MessageRecordFragment.onStart then reads the id, clears it and opens the chat.
 */
package com.melmetec.lemeng.message.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.app.AppContext;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private FriendActivity activity;
	
	ItemClickListener(FriendActivity act){
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		
		// position indexes filteredFriends, the filtered list, not the full friends list.
		AppContext.accountName = activity.filteredFriends.get(position).getId();
		activity.finish();
	}

}
