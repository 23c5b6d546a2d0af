/*
 * Prepends older messages to the adapter, stops the pull refresh and keeps the reader's place.
 */
package com.melmetec.lemeng.message.ui;

import com.melmetec.lemeng.model.Message;

import java.util.List;

final class RefreshMessagesTask implements Runnable {
	private MessageDetailActivity activity;
	
	RefreshMessagesTask(MessageDetailActivity act){
		activity = act;
	}

	@Override
	public void run() {
		int count = activity.adapter.getCount();
	    List<Message> moreMessages = activity.loadOlderMessages();
	    activity.adapter.addMessages(moreMessages);
	    activity.adapter.notifyDataSetChanged();
	    activity.messageListView.stopRefresh();
	    
	    // Calculate position, avoid keep jumping
	    int position = activity.adapter.getCount() - count;
	    activity.messageListView.setSelectionFromTop(position + 1,
	    		activity.messageListView.getHeaderViewHeight());
	}

}
