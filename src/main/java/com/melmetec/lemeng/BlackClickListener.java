/*
 * Forwards clicks on the row it is attached to, ll_mine_black in MenuFragmentImpl, into
 * onMenuClick with the clicked view unchanged.
 */
package com.melmetec.lemeng;

import android.view.View;

final class BlackClickListener implements View.OnClickListener {
    BlackClickListener(MenuFragmentImpl menuFragment) {
        this.menuFragment = menuFragment;
    }

    private MenuFragmentImpl menuFragment;

    @Override
    public final void onClick(View paramView) {
        this.menuFragment.onMenuClick(paramView);
    }
}
