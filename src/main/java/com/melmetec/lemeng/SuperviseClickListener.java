/*
 * Forwards clicks on ll_mine_supervise into onMenuClick, which starts MineSuperviseActivity for a
 * result with request code 0.
 */
package com.melmetec.lemeng;

import android.view.View;

final class SuperviseClickListener implements View.OnClickListener {
    SuperviseClickListener(MenuFragmentImpl menuFragment) {
        this.menuFragment = menuFragment;
    }

    private MenuFragmentImpl menuFragment;

    @Override
    public final void onClick(View paramView) {
        this.menuFragment.onMenuClick(paramView);
    }
}
