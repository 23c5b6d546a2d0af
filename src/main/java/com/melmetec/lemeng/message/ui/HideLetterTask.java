/*
 * Runnable that hides FriendActivity's letterView with GONE, so the view also gives up its layout
 * space.
 */
package com.melmetec.lemeng.message.ui;

import android.view.View;

final class HideLetterTask implements Runnable {
    private FriendActivity activity;
	
	HideLetterTask(FriendActivity act){
		activity = act;
	}
	
	@Override
    public void run() {
        activity.letterView.setVisibility(View.GONE);
    }

}
