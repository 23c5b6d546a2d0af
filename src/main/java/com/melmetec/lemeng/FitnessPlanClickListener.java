/*
 * Forwards clicks on ll_mine_fitness_plan into onMenuClick, which opens FitnessActivity_ with type
 * 3 for that id.
 */
package com.melmetec.lemeng;

import android.view.View;

final class FitnessPlanClickListener implements View.OnClickListener {
    FitnessPlanClickListener(MenuFragmentImpl menuFragment) {
        this.menuFragment = menuFragment;
    }

    private MenuFragmentImpl menuFragment;

    @Override
    public final void onClick(View paramView) {
        this.menuFragment.onMenuClick(paramView);
    }
}
