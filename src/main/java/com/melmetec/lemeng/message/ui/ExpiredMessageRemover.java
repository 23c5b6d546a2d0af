/*
 * Each run drops at most one message older than ten seconds from the activity's list and from its
 * list view.
 */
package com.melmetec.lemeng.message.ui;

import com.melmetec.lemeng.model.Message;

final class ExpiredMessageRemover implements Runnable{
	private MessageDetailActivity activity;
	
	ExpiredMessageRemover(MessageDetailActivity act){
		activity = act;
	}

	@Override
	public void run() {
		long currentTime = System.currentTimeMillis();
	    for (Message message: activity.messages){
	    	// 移除第一条超过10秒的消息
	    	if (message.getTimestamp() + 1000 * 10 < currentTime) {
	    		activity.messages.remove(message);
	    		activity.adapter.removeMessageView(activity.messageListView, message);
	    		// Stopping right after the removal means iteration never continues over the
	    		// changed list.
	    		break;
	    	}
	    }
	}

}
