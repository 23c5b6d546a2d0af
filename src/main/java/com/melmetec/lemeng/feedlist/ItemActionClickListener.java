/*
 * Delete action for one feed item. It deletes by the target id of the item at its fixed position,
 * then dismisses the owner's delete dialog.
 */
package com.melmetec.lemeng.feedlist;

import android.view.View;

final class ItemActionClickListener implements View.OnClickListener {
    
    private FeedListFragment owner;
    private final int position;
    
    ItemActionClickListener(FeedListFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public final void onClick(View v) {
        owner.deleteFeed(position, owner.feeds.get(position).getTarget_id());
        owner.deleteDialog.dismissDialog();
    }
}
