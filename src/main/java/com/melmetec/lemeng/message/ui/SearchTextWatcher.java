/*
 * Re-filters the friend list on every edit by calling filterFriends from onTextChanged; the other
 * two watcher callbacks do nothing.
 */
package com.melmetec.lemeng.message.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	/**
	 * Typed as FriendActivity_ rather than FriendActivity, so only that subclass can be passed.
	 */
	private FriendActivity_ activity;
	
	SearchTextWatcher(FriendActivity_ act){
		activity = act;
	}

	@Override
	public void afterTextChanged(Editable sequence) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterFriends();
	}

}
