/*
 * Forwards clicks on ll_mine_supervise_plan into onMenuClick, which opens FitnessActivity_ with
 * type 4 for that id.
 */
package com.melmetec.lemeng;

import android.view.View;

final class SupervisePlanClickListener implements View.OnClickListener {
    SupervisePlanClickListener(MenuFragmentImpl menuFragment) {
        this.menuFragment = menuFragment;
    }

    private MenuFragmentImpl menuFragment;

    @Override
    public final void onClick(View paramView) {
        this.menuFragment.onMenuClick(paramView);
    }
}
