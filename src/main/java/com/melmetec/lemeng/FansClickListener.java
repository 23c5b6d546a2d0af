/*
 * Forwards clicks on the row it is attached to, ll_mine_fans in MenuFragmentImpl, into onMenuClick
 * with the clicked view unchanged.
 */
package com.melmetec.lemeng;

import android.view.View;

final class FansClickListener implements View.OnClickListener {
    FansClickListener(MenuFragmentImpl menuFragment) {
        this.menuFragment = menuFragment;
    }

    private MenuFragmentImpl menuFragment;

    @Override
    public final void onClick(View paramView) {
        this.menuFragment.onMenuClick(paramView);
    }
}
